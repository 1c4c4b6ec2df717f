/*
 * Starts Bugly crash reporting only when the application class holds a real appId. It then tags
 * the reports with a scene tag and the app version.
 */
package com.talvatia.pay.saas.utils;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 第三方 SDK 初始化
 */
public class InitUtils {
    /** 崩溃上报（Bugly）：应用类未配置 appId（仍是占位值）时不启用 */
    public static void initThreeSDK(CustomApplicaiton app) {
        if (TextUtils.isEmpty(app.bugly_appId) || app.bugly_appId.startsWith("YOUR_")) {
            XLog.i("未配置 Bugly appId，不启用崩溃上报");
            return;
        }
        // The third argument is Bugly's debug switch, and false turns debug mode off.
        CrashReport.initCrashReport(app, app.bugly_appId, false);
        // The tag and the version are set after init, so they apply to reports from this point on.
        CrashReport.setUserSceneTag(app, app.BUGLY_BUG_TAG);
        CrashReport.setAppVersion(app, LMAppConfig.appVersion);
    }
}
