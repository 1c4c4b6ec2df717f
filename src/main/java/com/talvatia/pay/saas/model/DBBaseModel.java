package com.talvatia.pay.saas.model;

/**
 * 存入本地数据库的 model 基类，以 id 区分每一行
 */
public abstract class DBBaseModel extends BaseModel {
    public abstract long getId();
}
