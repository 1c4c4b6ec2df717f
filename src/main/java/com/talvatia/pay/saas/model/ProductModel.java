/*
 * Holds one product as a flat record whose amounts are long integers in fen, read and written
 * through plain getters and setters. Coded string fields are turned into booleans by isTempGood,
 * which checks tempGoods, and isChargeProduct, which checks detailType. refreshUUID gives the
 * object a new row identifier. The identifier has no getter in this class.
 */
package com.talvatia.pay.saas.model;

/**
 * 商品（服务端下发，本地存于 SqliteProductManager）；价格单位为分
 */
public class ProductModel {
    private long goodsId;
    private long goodsSn;
    private String goodsName;
    private String goodsPluCode;
    private String goodsTypeId;
    private String goodsTypeName;
    /**
     * Unit price in fen; for example 1234 is shown as "¥12.34" by
     * FormatUtils.formatSymbolMoneyFen.
     */
    private long price;
    /**
     * A separate price in fen, read and written on its own; nothing in this class links it to
     * price.
     */
    private long discountPrice;
    private String unitName;
    /** 01 在售 */
    private String sellState;
    /** 1 临时商品 */
    private String tempGoods;
    private String updateTm;
    // 充电服务等临时商品下单用
    private long goodsSpecsAmt;
    private long cashierDisAmt;
    private double cashierDiscount;
    /** 计时时长（毫秒） */
    private long priceDuration;
    private String takeOut;
    /** CUS_CHARGING_FEE 充电服务费 */
    private String detailType;
    private String fixedPriceGoods;
    private String dishCashierMemo;
    /** 购物车行的唯一标识 */
    private String uuid;

    /**
     * goodsId, goodsTypeId, goodsTypeName, unitName and updateTm have getters but no setters in
     * this class.
     */
    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(long goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPluCode() {
        return goodsPluCode;
    }

    public void setGoodsPluCode(String goodsPluCode) {
        this.goodsPluCode = goodsPluCode;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(long discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getSellState() {
        return sellState;
    }

    public void setSellState(String sellState) {
        this.sellState = sellState;
    }

    public String getTempGoods() {
        return tempGoods;
    }

    public void setTempGoods(String tempGoods) {
        this.tempGoods = tempGoods;
    }

    /**
     * True only for the exact string "1". A null value or any other value, such as "0", gives
     * false, and putting the constant first avoids a null dereference.
     */
    public boolean isTempGood() {
        return "1".equals(tempGoods);
    }

    public String getUpdateTm() {
        return updateTm;
    }

    public long getGoodsSpecsAmt() {
        return goodsSpecsAmt;
    }

    public void setGoodsSpecsAmt(long goodsSpecsAmt) {
        this.goodsSpecsAmt = goodsSpecsAmt;
    }

    public long getCashierDisAmt() {
        return cashierDisAmt;
    }

    public void setCashierDisAmt(long cashierDisAmt) {
        this.cashierDisAmt = cashierDisAmt;
    }

    public double getCashierDiscount() {
        return cashierDiscount;
    }

    public void setCashierDiscount(double cashierDiscount) {
        this.cashierDiscount = cashierDiscount;
    }

    /**
     * The value is in milliseconds, so 30 minutes is stored as 1,800,000.
     */
    public long getPriceDuration() {
        return priceDuration;
    }

    public void setPriceDuration(long priceDuration) {
        this.priceDuration = priceDuration;
    }

    public String getTakeOut() {
        return takeOut;
    }

    public void setTakeOut(String takeOut) {
        this.takeOut = takeOut;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    /**
     * True only when detailType is exactly CUS_CHARGING_FEE. A null detailType gives false without
     * throwing.
     */
    public boolean isChargeProduct() {
        return "CUS_CHARGING_FEE".equals(detailType);
    }

    public String getFixedPriceGoods() {
        return fixedPriceGoods;
    }

    public void setFixedPriceGoods(String fixedPriceGoods) {
        this.fixedPriceGoods = fixedPriceGoods;
    }

    public String getDishCashierMemo() {
        return dishCashierMemo;
    }

    public void setDishCashierMemo(String dishCashierMemo) {
        this.dishCashierMemo = dishCashierMemo;
    }

    /** 重新生成购物车行标识，index 区分同一时刻生成的多行 */
    public void refreshUUID(int index) {
        // Each call replaces the previous identifier. The value is a random UUID followed by a
        // dash and the index, so index 3 gives a string ending in "-3".
        uuid = java.util.UUID.randomUUID().toString() + "-" + index;
    }
}
