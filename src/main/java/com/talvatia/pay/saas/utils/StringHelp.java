/*
 * Reformats compact server timestamps for display.
 */
package com.talvatia.pay.saas.utils;

/**
 * 字符串工具
 */
public class StringHelp {
    /** 服务端时间 yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm；空或格式不符返回 "" */
    public static String formatDate(String time) {
        // Inputs of 12, 13 or 14 digits pass, and the digits after the twelfth are dropped; for
        // example, "123456789012" gives "1234-56-78 90:12". The digits are not range-checked.
        if (time == null || !time.matches("\\d{12,14}")) {
            return "";
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
                + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }
}
