package com.talvatia.pay.saas.model;

/**
 * 当前收银会员
 */
public class MemberInfoModel extends BaseModel {
}
