package com.talvatia.pay.saas.jarmodel;

/**
 * 支付方式
 */
public class PayTypeModel {
    private String payId;
    private String payName;
    /** 对应的第三方券类型 */
    private String srcThirdPay;

    public String getPayId() {
        return payId;
    }

    public String getSrcThirdPay() {
        return srcThirdPay;
    }
}
