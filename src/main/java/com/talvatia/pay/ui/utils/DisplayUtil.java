/*
 * Returns the display size in pixels from the context's resources. The width and height swap when
 * the orientation changes.
 */
package com.talvatia.pay.ui.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {
    public static int getDisplayHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
