/*
 * Abstract base for price-detail rows; each subclass reports its row kind through getType.
 */
package com.talvatia.pay.saas.model;

/**
 * 价格明细行的基类，getType 区分行的种类
 */
public abstract class PriceModel extends BaseModel {
    public abstract int getType();
}
