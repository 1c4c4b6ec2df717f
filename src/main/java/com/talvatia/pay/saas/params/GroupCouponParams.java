/*
 * Body for syncing an order's group-buy payments. groupPayList starts empty rather than null, and
 * each entry inherits every field from GroupPayDetail without adding its own.
 */
package com.talvatia.pay.saas.params;

import com.talvatia.saas.order.client.data.GroupPayDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步订单团购券信息
 */
public class GroupCouponParams {
    public long orderNo;
    public List<GroupCouponInfo> groupPayList = new ArrayList<>();

    /**
     * 订单上的一条团购支付
     */
    public static class GroupCouponInfo extends GroupPayDetail {
    }
}
