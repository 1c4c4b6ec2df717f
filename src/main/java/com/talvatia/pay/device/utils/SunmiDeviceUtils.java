package com.talvatia.pay.device.utils;

/**
 * 商米设备工具
 */
public class SunmiDeviceUtils {
    /** 断开商米 TMS 服务：本应用不连接 TMS 服务，无需断开 */
    public static void disconnectTmsService() {
    }
}
