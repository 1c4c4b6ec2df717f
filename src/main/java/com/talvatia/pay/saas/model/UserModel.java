/*
 * Holds the logged-in user's account, shop, terminal and cashier details as fields that only have
 * getters. Role and business mode are coded strings, and the is* methods compare them with fixed
 * codes, so callers test booleans instead of raw values. The constant is compared first, so a null
 * field yields false. hasShopLogo and isSingleShop derive their flags from receiptLogo and
 * shopCount.
 */
package com.talvatia.pay.saas.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 登录用户：取自服务端的登录回答
 */
public class UserModel {
    /** 角色：1 商户级，2 门店店长，3 收银员 */
    private String roleType;
    private String appSn;
    private String shopId;
    private String shopName;
    /** 可管理的门店数 */
    private int shopCount;
    private String mchntCd;
    private String mchntName;
    private String termId;
    private String cashierId;
    /** 经营模式：1 台桌 */
    private String busiModel;
    private String country;
    private String receiptLogo;
    private List<ChargePriceRuleModel> chargePriceRuleList;

    public String getAppSn() {
        return appSn;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMchntCd() {
        return mchntCd;
    }

    public String getMchntName() {
        return mchntName;
    }

    public String getTermId() {
        return termId;
    }

    public String getCashierId() {
        return cashierId;
    }

    public String getBusiModel() {
        return busiModel;
    }

    public String getCountry() {
        return country;
    }

    public String getReceiptLogo() {
        return receiptLogo;
    }

    public List<ChargePriceRuleModel> getChargePriceRuleList() {
        return chargePriceRuleList;
    }

    /**
     * Returns false for both null and "" because TextUtils.isEmpty covers both.
     */
    public boolean hasShopLogo() {
        return !TextUtils.isEmpty(receiptLogo);
    }

    /**
     * Role code "2" has no check of its own, so a shop manager is neither a real cashier nor
     * merchant-level by these methods.
     */
    public boolean isRealCashierRole() {
        return "3".equals(roleType);
    }

    public boolean isMchntLevelRole() {
        return "1".equals(roleType);
    }

    public boolean isDeskBusi() {
        return "1".equals(busiModel);
    }

    /**
     * Only a count of exactly one is single. Zero, which is the default when the count is absent,
     * and any count above one both give false.
     */
    public boolean isSingleShop() {
        return shopCount == 1;
    }
}
