/*
 * Splash flow: once the views are ready it asks for phone-state and storage permissions. Whatever
 * the answer, a Timer then waits the splash time and hops back to the UI thread to pick the next
 * screen. A logged-in user goes through loadInitData; otherwise the login activity named by
 * AppGlobals is started and the splash closes.
 */
package com.talvatia.pay.saas.activity;

import android.Manifest;

import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.translate.I18nUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页：申请权限，停留 SPLASH_DISPLAY_TIME 后未登录去登录页，已登录同步商品、门店后进主页
 */
public class WelcomeActivity extends BaseWelcomeActivity {
    private final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void initViews() {
        super.initViews();
        checkPermission();
    }

    @Override
    public void checkPermission() {
        appRequestPermissions(permissions, I18nUtils.getString(R.string.qing_yun_xu_quan_xian), 1);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached for full and partial grants alike, because BaseActivity always calls it after
        // the system dialog, so the splash never stalls on a refusal.
        super.onPermissionsGranted(requestCode, perms);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so navigation is posted to the
                // main thread.
                runOnUiThread(() -> goToMainPage());
            }
        }, getSPLASH_DISPLAY_TIME());
    }

    @Override
    public void goToMainPage() {
        // The delay can outlast the screen, for example when the user backs out, so a finishing
        // activity does nothing.
        if (isFinishing()) {
            return;
        }
        if (LoginCtrl.getInstance().isLogin()) {
            loadInitData();
        } else {
            startActivity(AppGlobals.INSTANCE.getLoginAct());
            finish();
        }
    }
}
