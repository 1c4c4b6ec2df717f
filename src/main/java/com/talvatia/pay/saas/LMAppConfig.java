package com.talvatia.pay.saas;

/**
 * 应用配置
 */
public class LMAppConfig {
    /** SaaS 服务端地址：系统属性 saas.url，默认本机 8090 端口 */
    public static String getBaseUrl() {
        String url = System.getProperty("saas.url", "http://localhost:8090/");
        return url.endsWith("/") ? url : url + "/";
    }
}
