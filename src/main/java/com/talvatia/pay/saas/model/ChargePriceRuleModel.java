package com.talvatia.pay.saas.model;

/**
 * 充电计费规则（分钟与价格，价格单位分）
 */
public class ChargePriceRuleModel {
    private String ruleName;
    private int singlePerMinutes;
    private long singlePortPrice;
    private int doublePerMinutes;
    private long doublePortPrice;
    private int isOrderDiscount;

    public String getRuleName() {
        return ruleName;
    }

    public int getSinglePerMinutes() {
        return singlePerMinutes;
    }

    public long getSinglePortPrice() {
        return singlePortPrice;
    }

    public int getDoublePerMinutes() {
        return doublePerMinutes;
    }

    public long getDoublePortPrice() {
        return doublePortPrice;
    }

    public int getIsOrderDiscount() {
        return isOrderDiscount;
    }
}
