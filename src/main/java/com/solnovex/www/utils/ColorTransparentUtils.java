package com.solnovex.www.utils;

public class ColorTransparentUtils {

    /**
     * The "#AARRGGBB" text of color at percent opacity; 12 gives alpha 1F.
     */
    public static String transparentColor(int color, int percent) {
        return String.format("#%02X%06X", Math.round(percent * 255 / 100f), color & 0xFFFFFF);
    }
}
