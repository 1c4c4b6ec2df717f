/*
 * Guards against repeated taps with one static timestamp that all callers share.
 */
package com.talvatia.pay.saas.utils;

import android.os.SystemClock;

/**
 * 防连点
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /** 距上次点击不足 MIN_INTERVAL 毫秒时返回 true（第一次点击总是放行） */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // Taps at 1000 and 1300 ms give true, and taps at 1000 and 1600 ms give false. Every call
        // updates lastClickTime, whether the tap was fast or not.
        boolean fast = lastClickTime != 0 && interval >= 0 && interval < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
