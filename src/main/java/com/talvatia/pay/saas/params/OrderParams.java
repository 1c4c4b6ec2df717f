/*
 * Body for placing an order. detailList holds the item rows; for a coupon order,
 * groupCouponCodeReq carries the coupon and groupPayList holds its group-buy payment entries. Both
 * lists start empty. groupPayList has no setter, so entries are added through the list that its
 * getter returns. ProductParam repeats ProductModel's fields and adds a quantity, a third-party
 * detail number, a charging memo and the ids of the coupons bound to the row.
 */
package com.talvatia.pay.saas.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单参数
 */
public class OrderParams {
    public List<ProductParam> detailList = new ArrayList<>();
    /** 带券下单：券及按张数展开的团购支付 */
    public GroupCouponCodeReqData.GroupCouponInfoReq groupCouponCodeReq;
    private List<GroupCouponParams.GroupCouponInfo> groupPayList = new ArrayList<>();
    private String tableTalvatiaId;
    private long orderNo;
    private boolean heavy;
    private String userMemo;

    public void setGroupCouponCodeReq(GroupCouponCodeReqData.GroupCouponInfoReq groupCouponCodeReq) {
        this.groupCouponCodeReq = groupCouponCodeReq;
    }

    public List<GroupCouponParams.GroupCouponInfo> getGroupPayList() {
        return groupPayList;
    }

    public String getTableTalvatiaId() {
        return tableTalvatiaId;
    }

    public void setTableTalvatiaId(String tableTalvatiaId) {
        this.tableTalvatiaId = tableTalvatiaId;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setHeavy(boolean heavy) {
        this.heavy = heavy;
    }

    public String getUserMemo() {
        return userMemo;
    }

    /** 订单明细中的一行商品 */
    public static class ProductParam {
        public long goodsId;
        public long goodsSn;
        public String goodsName;
        public String goodsPluCode;
        /**
         * The quantity is a double, so fractional amounts such as 0.5 can be stored.
         */
        public double goodsNumber;
        /**
         * Amounts in this row are long values in fen, the same as in ProductModel.
         */
        public long price;
        public long discountPrice;
        public long goodsSpecsAmt;
        public long cashierDisAmt;
        public double cashierDiscount;
        public long priceDuration;
        public String tempGoods;
        public String sellState;
        public String takeOut;
        public String detailType;
        public String fixedPriceGoods;
        public String dishCashierMemo;
        public String thirdDetailNo;
        public String chargingMemo;
        /** 本行绑定的团券id（团购一单一品） */
        public List<Long> metuanCouponIdList;

        public void setThirdDetailNo(String thirdDetailNo) {
            this.thirdDetailNo = thirdDetailNo;
        }

        public void setChargingMemo(String chargingMemo) {
            this.chargingMemo = chargingMemo;
        }

        /**
         * The list is null until this setter is called, unlike the lists in the outer class.
         */
        public void setMetuanCouponIdList(List<Long> metuanCouponIdList) {
            this.metuanCouponIdList = metuanCouponIdList;
        }
    }
}
