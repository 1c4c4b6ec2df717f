/*
 * Data holder for one verified coupon; of its private fields, only payType and count can be read,
 * through getters.
 */
package com.talvatia.pay.saas.jarmodel;

/**
 * 校验得到的一张团购凭证
 */
public class OneCouponPayModel {
    private String couponCode;
    private String payType;
    private String dealTitle;
    private long dealValue;
    /** 剩余可用次数 */
    private int count;

    public String getPayType() {
        return payType;
    }

    public int getCount() {
        return count;
    }
}
