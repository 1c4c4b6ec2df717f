/*
 * Holds one group-buy payment entry for an order: its channel, payment type, discount name and
 * face value, plus the cashier coupon, goods and coupon ids that link it to a line. Most fields
 * are written through setters only. cashierCouponId, cashierDiscountNum, goodsId and
 * metuanCouponId also have getters for reading back. GroupCouponParams.GroupCouponInfo extends
 * this class without adding fields.
 */
package com.talvatia.saas.order.client.data;

/**
 * 订单团购支付明细：券码 + 团券id，一条明细可含多次核销
 */
public class GroupPayDetail {
    /** 团购渠道 */
    private String groupPayChannel;
    /** 本地支付方式id */
    private String groupPayType;
    private String cashierDiscountName;
    /** 面值（分） */
    private long faceValue;
    /**
     * String id of the cashier coupon. It is null until set, unlike the numeric ids below, which
     * start at 0.
     */
    private String cashierCouponId;
    /**
     * Primitive int, so it reads 0 when it has never been set.
     */
    private int cashierDiscountNum;
    private int cashierDiscountType;
    private String dishGroupType;
    /**
     * Goods id in the same numeric form as ProductModel.getGoodsId, so the two can be compared
     * directly.
     */
    private long goodsId;
    private String couponDiscountId;
    /**
     * Primitive long, so an entry without a coupon id reads 0 rather than null.
     */
    private long metuanCouponId;

    public void setGroupPayChannel(String groupPayChannel) {
        this.groupPayChannel = groupPayChannel;
    }

    public void setGroupPayType(String groupPayType) {
        this.groupPayType = groupPayType;
    }

    public void setCashierDiscountName(String cashierDiscountName) {
        this.cashierDiscountName = cashierDiscountName;
    }

    public void setFaceValue(long faceValue) {
        this.faceValue = faceValue;
    }

    public String getCashierCouponId() {
        return cashierCouponId;
    }

    public void setCashierCouponId(String cashierCouponId) {
        this.cashierCouponId = cashierCouponId;
    }

    public int getCashierDiscountNum() {
        return cashierDiscountNum;
    }

    public void setCashierDiscountNum(int cashierDiscountNum) {
        this.cashierDiscountNum = cashierDiscountNum;
    }

    public void setCashierDiscountType(int cashierDiscountType) {
        this.cashierDiscountType = cashierDiscountType;
    }

    public void setDishGroupType(String dishGroupType) {
        this.dishGroupType = dishGroupType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setCouponDiscountId(String couponDiscountId) {
        this.couponDiscountId = couponDiscountId;
    }

    public long getMetuanCouponId() {
        return metuanCouponId;
    }

    public void setMetuanCouponId(long metuanCouponId) {
        this.metuanCouponId = metuanCouponId;
    }
}
