package com.dc.angry.lib_ad_dc.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Holds the screen size in pixels that ViewCalculateUtil scales to; getInstance measures it anew.
 */
public class UIUtils {
    public static float sDisplayMetricsWidth;
    public static float sDisplayMetricsHeight;
    private static final UIUtils INSTANCE = new UIUtils();

    private UIUtils() {
    }

    public static UIUtils getInstance(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sDisplayMetricsWidth = metrics.widthPixels;
        sDisplayMetricsHeight = metrics.heightPixels;
        return INSTANCE;
    }
}
