/*
 * An AlertDialog with builder-style setters that defer adding the buttons until show, so text and
 * listener may be set in any order beforehand. One listener serves both buttons and tells them
 * apart by which.
 */
package com.talvatia.pay.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示框：内容加确定/取消按钮，按钮文字为 null 时不显示该按钮；不可取消
 */
public class CommomDialog extends AlertDialog {
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener listener;

    public CommomDialog(Context context, String content) {
        super(context);
        setMessage(content);
        setCancelable(false);
    }

    public CommomDialog setPositiveButton(String text) {
        positiveText = text;
        return this;
    }

    public CommomDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    /** which 为 BUTTON_POSITIVE 或 BUTTON_NEGATIVE */
    public CommomDialog setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // Buttons are attached here rather than in the setters so that the listener set last
        // applies to both.
        if (positiveText != null) {
            setButton(BUTTON_POSITIVE, positiveText, listener);
        }
        if (negativeText != null) {
            setButton(BUTTON_NEGATIVE, negativeText, listener);
        }
        super.show();
    }
}
