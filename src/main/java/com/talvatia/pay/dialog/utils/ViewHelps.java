/*
 * Returns the activity's display size in pixels as {width, height}, read from its resource
 * DisplayMetrics.
 */
package com.talvatia.pay.dialog.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 视图相关工具
 */
public class ViewHelps {
    /** 屏幕宽高（像素） */
    public static int[] getScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
