/*
 * Carries a merchant's onboarding-data status. mchntCd and mobile start as empty strings, so their
 * getters return "" rather than null before any value is set.
 */
package com.talvatia.pay.saas.model;

/**
 * 商户进件资料的补充状态
 */
public class ShouldCompleteInfoModel extends BaseModel {
    private String mchntCd = "";
    private String mobile = "";
    /** 0 资料不全，1 审核中，2 已完成，3 审核失败 */
    private String status;
    /** 1：需要修改推荐人（推荐码） */
    private String changeInviterFlag;

    public String getMchntCd() {
        return mchntCd;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when changeInviterFlag is exactly "1". A null flag gives false.
     */
    public boolean needChangeInviter() {
        return "1".equals(changeInviterFlag);
    }
}
