package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.params.GroupCouponCodeReqData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询到的团购券列表
 */
public class PayCouponListModel {
    private String payType;
    private String receiptChannel;
    private PayTypeModel payTypeModel;
    private final List<GroupCouponCodeReqData.GroupCouponInfoReq> coupons = new ArrayList<>();

    public void parseWithJSON(JSONObject json) {
        payType = json.optString("payType");
        receiptChannel = json.optString("receiptChannel");
        JSONArray array = json.optJSONArray("coupons");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            GroupCouponCodeReqData.GroupCouponInfoReq req = new GroupCouponCodeReqData.GroupCouponInfoReq();
            req.payType = payType;
            req.receiptChannel = receiptChannel;
            req.couponCode = item.optString("couponCode");
            req.counts = item.optInt("count");
            req.dealValue = item.optLong("dealValue");
            req.dealTitle = item.optString("dealTitle");
            req.goodsId = item.optLong("goodsId");
            coupons.add(req);
        }
    }

    public String getPayType() {
        return payType;
    }

    public int getCount() {
        return coupons.size();
    }

    public List<GroupCouponCodeReqData.GroupCouponInfoReq> getCoupons() {
        return coupons;
    }

    public PayTypeModel getPayTypeModel() {
        return payTypeModel;
    }

    public void setPayTypeModel(PayTypeModel payTypeModel) {
        this.payTypeModel = payTypeModel;
    }
}
