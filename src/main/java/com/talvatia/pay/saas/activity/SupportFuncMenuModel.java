/*
 * Menu functions handled inside the app, each identified by a numeric funcId and by a routeFlag
 * that selects how it opens.
 */
package com.talvatia.pay.saas.activity;

/**
 * 本地处理的功能菜单
 */
public enum SupportFuncMenuModel {
    /** 资料补充：打开进件网页 */
    FUNC_SMS_SUPPLEMENT(700301020000L, "");

    public final long funcId;
    /** 为空：打开菜单的网页地址 */
    public final String routeFlag;

    SupportFuncMenuModel(long funcId, String routeFlag) {
        this.funcId = funcId;
        this.routeFlag = routeFlag;
    }
}
