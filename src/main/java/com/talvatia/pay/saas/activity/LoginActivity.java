/*
 * Login screen: it collects the account and password, checks that neither is empty, and hands both
 * to LoginCtrl while a non-cancelable progress dialog is shown. On success it routes to the
 * welcome screen through FyRoute and closes itself; on failure it shows the server's message.
 */
package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.route.FyRoute;
import com.talvatia.pay.translate.I18nUtils;

/**
 * 登录：账号密码登录，成功后回到欢迎页继续同步商品、门店并进入主页
 */
public class LoginActivity extends BaseActivity {
    private EditText accountEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the View overload so BaseActivity records the root and runs initViews from
        // onPostCreate.
        setContentView(getLayoutInflater().inflate(R.layout.activity_login, null));
    }

    @Override
    protected void initViews() {
        accountEt = findViewById(R.id.accountEt);
        passwordEt = findViewById(R.id.passwordEt);
        findViewById(R.id.loginBtn).setOnClickListener(v -> login());
    }

    private void login() {
        String account = accountEt.getText().toString().trim();
        // The account is trimmed but the password is taken verbatim, so spaces in a password are
        // kept.
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast(I18nUtils.getString(R.string.qing_shu_ru_zhang_hao));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(I18nUtils.getString(R.string.qing_shu_ru_mi_ma));
            return;
        }
        showProgress(I18nUtils.getString(R.string.deng_lu_zhong));
        LoginCtrl.getInstance().login(account, password, status -> {
            // Dismissed before either branch runs, so the dialog never outlives the request
            // result.
            dismissProgress();
            if (status.success) {
                // No extras and a zero request code are passed; finish then takes the login screen
                // off the back stack.
                FyRoute.INSTANCE.startActivity(getActivity(), FyRoute.Destination.WELCOME.getPath(), null, 0);
                finish();
            } else {
                toast(status.msg);
            }
        });
    }
}
