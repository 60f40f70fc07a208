/*
 * Starts a new Uri builder at the shop root with an "appchar" path segment appended.
 */
package com.solnovex.www.utils;

import android.net.Uri;

public class HttpUrlBuilder {

    public static Uri.Builder getAppcharUrlBuilder() {
        return Uri.parse("https://shop.example/")
                .buildUpon()
                .appendPath("appchar");
    }

}
