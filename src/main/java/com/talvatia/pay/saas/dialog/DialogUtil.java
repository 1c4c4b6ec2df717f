/*
 * Two helpers. One builds and shows a ChangeRecommendCodeDialog. The other shows a two-button
 * AlertDialog whose buttons both report to one OnHintListener.
 */
package com.talvatia.pay.saas.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 店长功能菜单用到的对话框
 */
public class DialogUtil {

    public interface OnHintListener {
        /** isRight：点了右边（确定）按钮 */
        void onClick(Dialog dialog, boolean isRight);
    }

    public static void showChangeRecommondCodeDialog(Context context, ChangeRecommendCodeDialog.ChangeListener listener) {
        new ChangeRecommendCodeDialog(context, listener).show();
    }

    public static void showHintDialog(Context context, String title, String content, String rightText, String leftText, OnHintListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).create();
        // Both buttons pass the same AlertDialog object, not the d argument. A null listener is
        // only noticed when a button is pressed, as a NullPointerException inside the click
        // handler.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, (d, which) -> listener.onClick(dialog, true));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftText, (d, which) -> listener.onClick(dialog, false));
        dialog.show();
    }
}
