/*
 * Static app-wide configuration: app type and identifiers set at startup, feature flags, and URL
 * builders based on a server address read from a system property.
 */
package com.talvatia.pay.saas;

/**
 * 应用配置
 */
public class LMAppConfig {
    /** 应用版本、类型（应用类设置）：appType 0 收银 POS，1 桌台平板 */
    public static String appVersion;
    public static String appTypeParam;
    public static int appType;
    public static boolean MQTT_ENABLE = true;
    public static boolean MQTT_MAKEUP = true;
    /** 终端号（服务端分配）与平板设备号 */
    public static String appSn = "";
    public static String padAppSn = "";
    /** 本门店绑定桌台的存储键 */
    public static String saveTableKey;
    /** 推送绑定的账号 */
    public static String PUSH_ACCONT;
    /** POS 上是否装有富友设备服务、富掌柜 */
    public static boolean IS_CONNECT_POS_SERVICE;
    public static boolean IS_INSTALLFZG;

    public static boolean isDeskProject() {
        return appType == 1;
    }

    public static boolean isPadProject() {
        return appType == 1;
    }

    /** 收银 POS 项目装在手机上（非 POS 设备） */
    public static boolean isPosProjectForMoblie() {
        // True only for appType 0 on a device whose manufacturer CustomApplicaiton did not mark as
        // POS.
        return appType == 0 && !CustomApplicaiton.isPosDevice;
    }

    /** 资料补充未带商户号时用的商户号 */
    public static String mchntCd = "";

    /** 商户进件（资料补充）网页，在 SaaS 服务端上 */
    public static String getIncomePartURL(String mchntCd, String mobile, com.talvatia.pay.saas.model.UserModel user) {
        // Uri.Builder encodes the query values; a null user sends an empty shopId.
        return android.net.Uri.parse(getBaseUrl() + "h5/incomePart").buildUpon()
                .appendQueryParameter("mchntCd", mchntCd)
                .appendQueryParameter("mobile", mobile)
                .appendQueryParameter("shopId", user == null ? "" : user.getShopId())
                .build().toString();
    }

    /** SaaS 服务端地址：系统属性 saas.url，默认本机 8090 端口 */
    public static String getBaseUrl() {
        // The property is read on every call, so changing it at runtime changes the URLs built
        // afterward.
        String url = System.getProperty("saas.url", "http://localhost:8090/");
        // Appends a trailing slash when it is missing so that callers can join paths directly, as
        // getIncomePartURL does with h5/incomePart.
        return url.endsWith("/") ? url : url + "/";
    }

    /** 扫码点餐服务地址：与 SaaS 服务端同一地址 */
    public static String getScanAppUrl() {
        return getBaseUrl();
    }
}
