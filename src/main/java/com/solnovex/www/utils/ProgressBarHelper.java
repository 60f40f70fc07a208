/*
 * Tints an indeterminate ProgressBar with the app's main color. The color is fetched through
 * ContextCompat on Lollipop and newer, and through Resources otherwise.
 */
package com.solnovex.www.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.solnovex.www.R;

public class ProgressBarHelper {

    public static void applyMainColorToProgressBar(Activity activity, ProgressBar progressBar) {
        int progressBarMainColor = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBarMainColor = ContextCompat.getColor(activity, R.color.main_color);
        } else {
            progressBarMainColor = activity.getResources().getColor(R.color.main_color);
        }

        progressBar.setIndeterminate(true);
        // SRC_IN keeps the drawable's shape but replaces its colors with the main color, so the
        // spinner shows in that single color.
        progressBar.getIndeterminateDrawable().setColorFilter(progressBarMainColor, PorterDuff.Mode.SRC_IN);
    }

}
