/*
 * Shows a short-lived text banner for a payment result at the top of the current activity's window
 * and removes it after three seconds. It relies on ActivityManager for the current activity and
 * adds the view directly through that activity's WindowManager.
 */
package com.talvatia.pay.dialog.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvatia.pay.dialog.models.OrderPayResultModel;
import com.talvatia.pay.saas.ActivityManager;

/**
 * 界面顶部的浮窗提示，几秒后自动消失
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private static final long SHOW_MS = 3000;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** 没有可显示的界面时抛出异常，由调用方改为 toast */
    public void showOrderPayResult(OrderPayResultModel model) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("no activity for float window");
        }
        TextView view = new TextView(activity);
        view.setText(model.des);
        view.setTextSize(18);
        view.setTextColor(Color.WHITE);
        // The background color depends only on isSuccess; des supplies the text.
        view.setBackgroundColor(model.isSuccess ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828"));
        view.setPadding(40, 24, 40, 24);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.y = 80;
        WindowManager wm = activity.getWindowManager();
        wm.addView(view, lp);
        view.postDelayed(() -> {
            // The activity may have been destroyed, or the view removed, during the delay, so
            // removal is skipped once the view is detached.
            if (view.isAttachedToWindow()) {
                wm.removeView(view);
            }
        }, SHOW_MS);
    }
}
