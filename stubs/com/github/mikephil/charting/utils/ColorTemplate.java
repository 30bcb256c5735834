package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for the MPAndroidChart library, which is not served: colour helpers.
 */
public class ColorTemplate {

    /** Turns a "#RRGGBB" string into a colour int. */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
