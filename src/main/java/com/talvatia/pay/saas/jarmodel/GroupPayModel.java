/*
 * Extends GroupPayDetail with a filler that copies one consumed-coupon JSON row into it.
 */
package com.talvatia.pay.saas.jarmodel;

import com.talvatia.saas.order.client.data.GroupPayDetail;

import org.json.JSONObject;

/**
 * 一条团购券支付（核销结果）
 */
public class GroupPayModel extends GroupPayDetail {

    /** 取核销返回行的券码、名称、面值与次数 */
    public void parseWithConsumeJSON(JSONObject json) {
        setCashierCouponId(json.optString("originCode"));
        setCashierDiscountName(json.optString("dealTitle"));
        setFaceValue(json.optLong("dealValue"));
        // A missing or zero useNum, which optInt reads as 0, still counts as one use.
        setCashierDiscountNum(Math.max(1, json.optInt("useNum")));
    }
}
