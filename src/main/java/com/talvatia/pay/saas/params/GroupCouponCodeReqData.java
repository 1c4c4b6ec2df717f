/*
 * Request body for redeeming a group-buying coupon. It carries the order numbers and one nested
 * GroupCouponInfoReq that describes the coupon, its count and the deal. The constructor sets only
 * the nested coupon, so orderNo stays 0 and thirdOrderNo stays null until they are assigned.
 */
package com.talvatia.pay.saas.params;

/**
 * 团购券核销请求
 */
public class GroupCouponCodeReqData {
    public long orderNo;
    public String thirdOrderNo;
    public GroupCouponInfoReq groupCouponCodeReq;

    public GroupCouponCodeReqData(GroupCouponInfoReq groupCouponCodeReq) {
        this.groupCouponCodeReq = groupCouponCodeReq;
    }

    /**
     * 一张团购券（券码、张数、套餐信息）
     */
    public static class GroupCouponInfoReq {
        public String payType;
        /** 券码，M 类多张时按张数逗号拼接 */
        public String couponCode;
        public int counts;
        /** 原价（分） */
        public long dealValue;
        public String dealTitle;
        public long goodsId;
        public String couponDiscountId;
        public String receiptChannel;
    }
}
