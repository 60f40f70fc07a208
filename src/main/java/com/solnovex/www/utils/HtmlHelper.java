/*
 * Offers two static helpers for HTML-derived text: one trims trailing whitespace, the other swaps
 * a URLSpan for a clickable span that opens its URL through CustomTabsHelper.
 */
package com.solnovex.www.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

public class HtmlHelper {

    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null)
            return "";

        // For "ab  " the loop stops at index 1 and returns "ab"; all-whitespace input ends at -1
        // and yields an empty sequence.
        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);

    }

    public static void makeLinkClickable(final Activity mActivity, SpannableStringBuilder strBuilder, final URLSpan span) {
        // Range and flags are read before the old span is removed, since a detached span no longer
        // reports its position.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                try {
                    final String url = span.getURL();
                    Log.d("HtmlHelper", "Url: " + url);

                    CustomTabsHelper.openUrl(mActivity, url);
                }catch (Exception e){
                    Log.e("HtmlHelper", e.getMessage(), e);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

}
