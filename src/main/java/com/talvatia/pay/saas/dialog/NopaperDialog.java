/*
 * AlertDialog set up entirely in its constructor. Back and outside touches cannot cancel it, and
 * the negative button just closes it.
 */
package com.talvatia.pay.saas.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

/**
 * 打印机缺纸提示：装纸后点“重新打印”
 */
public class NopaperDialog extends AlertDialog {

    public interface OnSubitListener {
        void onConfirm();
    }

    public NopaperDialog(Context context, OnSubitListener listener) {
        super(context);
        setMessage(I18nUtils.getString(R.string.da_yin_ji_que_zhi));
        setCancelable(false);
        setButton(DialogInterface.BUTTON_NEGATIVE, I18nUtils.getString(R.string.cancel), (d, w) -> dismiss());
        setButton(DialogInterface.BUTTON_POSITIVE, I18nUtils.getString(R.string.chong_xin_da_yin), (d, w) -> {
            // The dialog is closed before onConfirm runs. A null listener fails only when this
            // button is pressed.
            dismiss();
            listener.onConfirm();
        });
    }
}
