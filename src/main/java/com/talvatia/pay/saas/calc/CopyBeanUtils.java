/*
 * Builds payment and discount models from a group-buy verification request and from an order's
 * group-buy JSON line.
 */
package com.talvatia.pay.saas.calc;

import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.jarmodel.DiscountItemModel;
import com.talvatia.pay.saas.jarmodel.GroupPayModel;
import com.talvatia.pay.saas.jarmodel.PayTypeModel;
import com.talvatia.pay.saas.params.GroupCouponCodeReqData;

import org.json.JSONObject;

/**
 * 模型之间的拷贝
 */
public class CopyBeanUtils {

    /** 由核销请求生成一条团购支付，每条计一次优惠 */
    public static GroupPayModel copyGroupBean(GroupCouponCodeReqData.GroupCouponInfoReq req, PayTypeModel payTypeModel) {
        GroupPayModel payModel = new GroupPayModel();
        // ConstHelps maps the request's coupon type to a channel name, so "3" becomes "MEITUAN";
        // unknown types pass through unchanged.
        payModel.setGroupPayChannel(ConstHelps.getGroupPayChannel(req.payType));
        // Without a matching local payment type, the group pay type is left unset.
        if (payTypeModel != null) {
            payModel.setGroupPayType(payTypeModel.getPayId());
        }
        payModel.setCashierDiscountName(req.dealTitle);
        payModel.setFaceValue(req.dealValue);
        payModel.setCashierDiscountNum(1);
        payModel.setCashierDiscountType(1);
        payModel.setDishGroupType("2");
        payModel.setGoodsId(req.goodsId);
        payModel.setCouponDiscountId(req.couponDiscountId);
        return payModel;
    }

    /** 由订单团购行生成优惠项（券码与记录id由调用方填） */
    public static DiscountItemModel newDiscountItemModel(JSONObject json) {
        DiscountItemModel itemModel = new DiscountItemModel();
        // optString, optLong and optBoolean do not throw on a missing key; they yield an empty
        // string, 0 and false, so an incomplete line still produces a model. The JSON key timeCard
        // feeds the isTimeCard field.
        itemModel.payType = json.optString("payType");
        itemModel.dealTitle = json.optString("dealTitle");
        itemModel.dealValue = json.optLong("dealValue");
        itemModel.isTimeCard = json.optBoolean("timeCard");
        return itemModel;
    }
}
