/*
 * Small helpers: one links a coupon list entry to a local payment type, and the other builds a
 * string key for a group-buy payment detail.
 */
package com.talvatia.pay.saas.calc;

import com.talvatia.pay.saas.jarmodel.PayCouponListModel;
import com.talvatia.pay.saas.jarmodel.PayTypeModel;
import com.talvatia.saas.order.client.data.GroupPayDetail;

/**
 * 计算工具
 */
public class AppCalcUtils {

    /** 券列表记下本地对应的支付方式（无对应时为 null） */
    public static void updatePayType(PayTypeModel payTypeModel, PayCouponListModel payCouponListModel) {
        payCouponListModel.setPayTypeModel(payTypeModel);
    }

    /** 团购明细唯一键：券码 + 团券id */
    public static String getGroupDetailUuid(GroupPayDetail groupPayDetail) {
        // Example: ids "A1" and "B2" give "A1_B2"; a null id appears as the text null through
        // string concatenation.
        return groupPayDetail.getCashierCouponId() + "_" + groupPayDetail.getMetuanCouponId();
    }
}
