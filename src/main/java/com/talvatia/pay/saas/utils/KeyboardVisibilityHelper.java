/*
 * Detects the soft keyboard by measuring the visible window frame on every global layout of the
 * decor view. The listener is called only when the shown state flips. register needs the
 * Activity's window to exist, and no method here removes the layout listener again.
 */
package com.talvatia.pay.saas.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出/收起：窗口可见区域比根视图矮出屏幕 15% 以上视为键盘弹出
 */
public class KeyboardVisibilityHelper {
    public interface KeyboardVisibilityListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private final Activity activity;
    private final KeyboardVisibilityListener listener;
    private boolean shown = false;

    public KeyboardVisibilityHelper(Activity activity, KeyboardVisibilityListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void register() {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int height = root.getHeight();
            // This is the part of the root hidden below the visible frame. For example, a height
            // of 1920 with a frame bottom of 1200 gives 720, which is above 288 (15%), so the
            // keyboard counts as shown.
            int keyboardHeight = height - r.bottom;
            // height > 0 skips layouts that happen before the root has been measured.
            boolean visible = height > 0 && keyboardHeight > height * 0.15;
            // 状态变化时才通知
            if (visible == shown) {
                return;
            }
            shown = visible;
            if (visible) {
                listener.onKeyboardShow(keyboardHeight);
            } else {
                listener.onKeyboardHide();
            }
        });
    }
}
