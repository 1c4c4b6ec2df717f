/*
 * Application base class. It publishes itself in the static applicaiton field for helpers such as
 * FyRes and BleManager, prepares the pad device id, and detects POS hardware by manufacturer.
 */
package com.talvatia.pay.saas;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.talvatia.pay.saas.model.ShouldCompleteInfoModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;

import java.util.Arrays;

/**
 * 应用基类
 */
public class CustomApplicaiton extends Application {
    public static CustomApplicaiton applicaiton;
    /** 是否为 POS 设备（天波、商米机型），由厂商判断 */
    public static boolean isPosDevice;
    /** 商户进件资料补充状态，门店信息同步时更新 */
    public static ShouldCompleteInfoModel shouldCompleteInfo = new ShouldCompleteInfoModel();

    /** 子类在 super.onCreate 前设置 */
    public String bugly_appId;
    public int BUGLY_BUG_TAG;
    public int appLogo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that static helpers can use the application from then
        // on.
        applicaiton = this;
        // 设备号在启动时就备好：主界面取得权限后即在后台注册推送，用它绑定账号
        LMAppConfig.padAppSn = AppInfoUtils.getDeviceUUID(this);
        // Upper-casing makes the manufacturer match case-insensitive; any other maker counts as a
        // non-POS device.
        isPosDevice = Arrays.asList("TOPWISE", "SUNMI").contains(Build.MANUFACTURER.toUpperCase());
    }

    /** 建立推送消息的通知渠道 */
    public void startNotification() {
        // Notification channels exist only from Android O; older versions need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
