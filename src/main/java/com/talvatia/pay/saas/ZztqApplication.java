/*
 * Sets the app's global configuration before the base application's onCreate runs, then starts
 * third-party SDKs and push messaging afterwards. Static LMAppConfig values, the main and login
 * activity classes, the crash-report fields, the logo and the logger are all set first, so they
 * are in place when super.onCreate runs. After it returns, InitUtils and FyAbility are called with
 * the release push key pair.
 */
package com.talvatia.pay.saas;

import com.talvatia.pay.ability.FyAbility;
import com.talvatia.pay.ability.push.AliPushInitParams;
import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.log.FULog;
import com.talvatia.pay.saas.activity.LoginActivity;
import com.talvatia.pay.saas.activity.MainActivity;
import com.talvatia.pay.saas.utils.InitUtils;

import kotlin.Pair;

/**
 * 描述：全局对象、各种数据初始化
 *
 */
public class ZztqApplication extends CustomApplicaiton {
    private Pair<String, String> ALI_PUSH_ZZTQ_TEST_APPKEY_AND_APPSECRET = new Pair<>("YOUR_ALI_PUSH_APP_KEY", "YOUR_ALI_PUSH_APP_SECRET");
    private Pair<String, String> ALI_PUSH_ZZTQ_RELEASE_APPKEY_AND_APPSECRET = new Pair<>("YOUR_ALI_PUSH_APP_KEY", "YOUR_ALI_PUSH_APP_SECRET");

    private String aLiPushAppKey = "";
    private String aLiPushAppSecret = "";

    @Override
    public void onCreate() {
        // Set before super.onCreate so the base class sees MQTT disabled during its own startup.
        LMAppConfig.MQTT_ENABLE = false;
        LMAppConfig.MQTT_MAKEUP = false;
        AppGlobals.INSTANCE.setMainAct(MainActivity.class);
        AppGlobals.INSTANCE.setLoginAct(LoginActivity.class);
        LMAppConfig.appVersion = "1.1.4";
        LMAppConfig.appTypeParam = "ZZDP";
        LMAppConfig.appType = 1;

        // Inherited fields, assigned here so super.onCreate can read them.
        bugly_appId = "YOUR_BUGLY_APP_ID";
        BUGLY_BUG_TAG = 265234;
        appLogo = R.mipmap.ic_launcher_logo;
        FULog.init(this, false,"zztqLog");
        // Must stay after the configuration above and before the SDK calls below, which use the
        // inherited applicaiton field.
        super.onCreate();

        InitUtils.initThreeSDK(applicaiton);

        // The key and secret come from the release pair.
        aLiPushAppKey = ALI_PUSH_ZZTQ_RELEASE_APPKEY_AND_APPSECRET.getFirst();
        aLiPushAppSecret = ALI_PUSH_ZZTQ_RELEASE_APPKEY_AND_APPSECRET.getSecond();
        AliPushInitParams params = new AliPushInitParams(this, aLiPushAppKey, aLiPushAppSecret, R.mipmap.ic_launcher_logo,
                com.talvatia.pay.mxzztq.R.mipmap.alicloud_notification_small_icon, true, new Pair<String, String>("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY"),
                null, null, false);
        // The second argument is passed as null.
        FyAbility.INSTANCE.initPush(params, null);
    }
}
