/*
 * Loads the app's bundled IRANSans fonts and applies a typeface to a whole string through a
 * CalligraphyTypefaceSpan.
 */
package com.solnovex.www.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import androidx.core.content.res.ResourcesCompat;

import com.solnovex.www.R;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class TypeFace {

    public static Typeface getIranSansTypeFace(Context context, int style) {
        Typeface typeface;
        // Style 1 selects bold; 2 and any other value fall back to regular.
        switch (style) {
            case 1:
                typeface = ResourcesCompat.getFont(context, R.font.irsans_bold);
                break;
            case 2:
                typeface = ResourcesCompat.getFont(context, R.font.irsans_regular);
                break;
            default:
                typeface = ResourcesCompat.getFont(context, R.font.irsans_regular);
                break;
        }
        return typeface;
    }

    public static SpannableStringBuilder setTypeFaceOnString(String string, Typeface typeface) {
        final CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(typeface);
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
        // The span covers the full text, from 0 to its length; a null string throws
        // NullPointerException when the builder is created.
        stringBuilder.setSpan(typefaceSpan, 0, string.length(), 0);

        return stringBuilder;
    }
}
