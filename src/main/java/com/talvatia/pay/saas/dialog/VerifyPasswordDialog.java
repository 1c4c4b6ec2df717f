/*
 * Sends the typed password, untrimmed, to DataManager.verifyPassword. On success it closes and
 * calls success(). On failure it stays open and toasts the server's message. Every close goes
 * through the dismiss listener to dimiss(), so a caller that receives success() also receives
 * dimiss().
 */
package com.talvatia.pay.saas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.translate.I18nUtils;

/**
 * 输入当前登录账号的密码，由服务端核对；正确时回调 success 并关闭，错误时提示服务端的信息
 */
public class VerifyPasswordDialog extends Dialog {
    public interface VritifyPasswordCallBack {
        void success();

        void dimiss();
    }

    private final VritifyPasswordCallBack callBack;

    public VerifyPasswordDialog(Context context, VritifyPasswordCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_password);
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String password = etPassword.getText().toString();
            // Only an empty string is refused locally; spaces count as a password and are sent
            // unchanged.
            if (password.isEmpty()) {
                toast(I18nUtils.getString(R.string.qing_shu_ru_mi_ma));
                return;
            }
            DataManager.getInstance().verifyPassword(password, status -> {
                if (status.success) {
                    dismiss();
                    callBack.success();
                } else {
                    toast(status.msg);
                }
            });
        });
        // Registered once in onCreate, so it covers every later close: cancel, success, back or
        // outside touch.
        setOnDismissListener(d -> callBack.dimiss());
    }

    private void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
