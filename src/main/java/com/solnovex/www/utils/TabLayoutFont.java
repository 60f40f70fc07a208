/*
 * Restyles the text of every tab in a TabLayout by walking its view tree. It sets each TextView to
 * the given typeface, white color and a size in sp. Only tab views that exist when it runs are
 * changed, so it must be called after the tabs are added.
 */
package com.solnovex.www.utils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.solnovex.www.R;

public class TabLayoutFont {

    public static void changeTabsFont(TabLayout tabLayout, Typeface typeface, int textSize) {
        // The TabLayout's first child is treated as the strip holding one ViewGroup per tab; any
        // other structure fails on these casts.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView tv = (TextView) tabViewChild;
                    tv.setTypeface(typeface);
                    tv.setTextColor(ResourcesCompat.getColor(tabViewChild.getResources(), R.color.white, null));
                    // Size is in scaled pixels, so a textSize of 14 also follows the user's font
                    // scale setting.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
        }
    }

}
