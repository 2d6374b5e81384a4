/*
 * Each public method scales its design values through scale, using horizontal for widths, text and
 * left/right and vertical for heights and top/bottom. The factors read UIUtils' static fields on
 * every call. Before UIUtils.getInstance has run, both factors are 0, so every non-negative value
 * becomes 0.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies sizes, margins, paddings and text sizes given in design pixels (a 1080 x 1920 screen,
 * turned for landscape) scaled to the screen last measured by UIUtils.getInstance. Margins and
 * paddings are given top, bottom, left, right; negative sizes (MATCH_PARENT, WRAP_CONTENT) stay.
 */
public class ViewCalculateUtil {
    /**
     * Sentinel telling setLayout to leave width and height as they are; it is never passed through
     * scale.
     */
    private static final int KEEP = Integer.MIN_VALUE;

    /**
     * Text size is not rounded: 40 on a 720-wide portrait screen gives 40 * 720 / 1080 = 26.67 px.
     */
    public static void setTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * horizontal());
    }

    /**
     * Margins only.
     */
    public static void setViewLayoutParam(View view, int top, int bottom, int left, int right) {
        setLayout(view, KEEP, KEEP, top, bottom, left, right);
    }

    /**
     * A square of side size, and margins.
     */
    public static void setViewLayoutParam(View view, int size, int top, int bottom, int left, int right) {
        // Both sides use the horizontal factor, so the view stays square.
        int side = scale(size, horizontal());
        setLayout(view, side, side, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        setLayout(view, scale(width, horizontal()), scale(height, vertical()), top, bottom, left, right);
    }

    public static void setViewLayoutParamWithHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = scale(height, vertical());
        view.setLayoutParams(lp);
    }

    public static void setViewGroupLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = scale(width, horizontal());
        lp.height = scale(height, vertical());
        view.setLayoutParams(lp);
    }

    public static void setViewPadding(View view, int top, int bottom, int left, int right) {
        // View.setPadding takes left, top, right, bottom, hence the reordering of this method's
        // arguments.
        view.setPadding(scale(left, horizontal()), scale(top, vertical()), scale(right, horizontal()), scale(bottom, vertical()));
    }

    private static void setLayout(View view, int width, int height, int top, int bottom, int left, int right) {
        // Throws ClassCastException when the view's params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width != KEEP) {
            lp.width = width;
            lp.height = height;
        }
        lp.setMargins(scale(left, horizontal()), scale(top, vertical()), scale(right, horizontal()), scale(bottom, vertical()));
        view.setLayoutParams(lp);
    }

    private static int scale(int value, float scale) {
        // For example, 100 on a 1440-wide portrait screen gives 100 * 1440 / 1080 = 133.3, rounded
        // to 133. Negative inputs, margins included, pass through unscaled.
        return value < 0 ? value : Math.round(value * scale);
    }

    private static float horizontal() {
        return UIUtils.sDisplayMetricsWidth / (isLandscape() ? 1920f : 1080f);
    }

    private static float vertical() {
        return UIUtils.sDisplayMetricsHeight / (isLandscape() ? 1080f : 1920f);
    }

    private static boolean isLandscape() {
        // A square screen counts as portrait.
        return UIUtils.sDisplayMetricsWidth > UIUtils.sDisplayMetricsHeight;
    }
}
