/*
 * Sends the trimmed text of the dialog's one input to DataManager.changeRecommendCode and passes
 * the server's message to AppInfoUtils.toast whatever the outcome. On success it stores status.obj
 * in CustomApplicaiton.shouldCompleteInfo, calls the ChangeListener and closes. On failure the
 * dialog stays open so the code can be edited and sent again. A blank entry is still sent, as an
 * empty string.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.utils.AppInfoUtils;

/**
 * 修改推荐码：服务端改好后更新资料补充状态并通知调用方
 */
public class ChangeRecommendCodeDialog extends Dialog {

    public interface ChangeListener {
        void onChange();
    }

    private final ChangeListener listener;

    public ChangeRecommendCodeDialog(Context context, ChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_recommend_code);
        EditText codeEt = findViewById(R.id.recommendCodeEt);
        findViewById(R.id.cancelTv).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmTv).setOnClickListener(v ->
                DataManager.getInstance().changeRecommendCode(codeEt.getText().toString().trim(), status -> {
                    AppInfoUtils.toast(status.msg);
                    if (status.success) {
                        CustomApplicaiton.shouldCompleteInfo = status.obj;
                        // The shared flag is set before onChange, so the listener already sees the
                        // new value.
                        listener.onChange();
                        dismiss();
                    }
                }));
    }
}
