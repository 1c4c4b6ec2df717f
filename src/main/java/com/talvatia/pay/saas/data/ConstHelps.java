/*
 * Converts a group-buy coupon type code into a channel name.
 */
package com.talvatia.pay.saas.data;

/**
 * 常量转换
 */
public class ConstHelps {

    /** 团购券类型 -> 团购渠道：3 美团，M 抖音，其余原样 */
    public static String getGroupPayChannel(String payType) {
        // Putting the constant first in equals lets a null payType fall through and be returned as
        // null.
        if ("3".equals(payType)) {
            return "MEITUAN";
        }
        if ("M".equals(payType)) {
            return "DOUYIN";
        }
        return payType;
    }
}
