/*
 * Process-wide holder for the member attached to checkout: its single eagerly created instance
 * keeps one MemberInfoModel reference, which is null until setMemberInfoModel is first called and
 * is replaced by each later call.
 */
package com.talvatia.pay.saas.calc;

import com.talvatia.pay.saas.model.MemberInfoModel;

/**
 * 收银计算：当前登录的会员
 */
public class AppCalcManager {
    private static final AppCalcManager INSTANCE = new AppCalcManager();
    private MemberInfoModel memberInfoModel;

    public static AppCalcManager getInstance() {
        return INSTANCE;
    }

    public MemberInfoModel getMemberInfoModel() {
        return memberInfoModel;
    }

    public void setMemberInfoModel(MemberInfoModel memberInfoModel) {
        this.memberInfoModel = memberInfoModel;
    }
}
