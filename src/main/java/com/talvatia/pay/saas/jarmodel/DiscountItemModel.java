/*
 * Holder for one group-buy discount on an order. Fields are public; only selectCount has accessors
 * and starts at 1.
 */
package com.talvatia.pay.saas.jarmodel;

/**
 * 订单上的一项团购优惠
 */
public class DiscountItemModel {
    public String couponCode;
    /** 核销记录id */
    public String groupId;
    /** 限时次卡 */
    public boolean isTimeCard;
    public String payType;
    public String dealTitle;
    public long dealValue;
    private int selectCount = 1;

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
