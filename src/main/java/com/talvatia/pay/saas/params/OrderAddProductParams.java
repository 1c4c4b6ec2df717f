/*
 * Collects the fields for adding items to an existing order. Setters fill in the target order, the
 * table and the memo, and detailList holds the new rows as OrderParams.ProductParam. detailList
 * starts empty, so callers can add rows without creating it. showProgress defaults to true, so the
 * mask is shown unless the caller turns it off.
 */
package com.talvatia.pay.saas.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 已有订单加菜的参数
 */
public class OrderAddProductParams {
    private boolean preOrder;
    private long orderNo;
    private String tableTalvatiaId;
    private String tableTermName;
    private String parentOrderNo;
    private String thirdOrderNo;
    private String userMemo;
    public List<OrderParams.ProductParam> detailList = new ArrayList<>();
    /** 请求时是否显示遮罩（不发给服务端） */
    public transient boolean showProgress = true;

    public void setPreOrder(boolean preOrder) {
        this.preOrder = preOrder;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setTableTalvatiaId(String tableTalvatiaId) {
        this.tableTalvatiaId = tableTalvatiaId;
    }

    public void setTableTermName(String tableTermName) {
        this.tableTermName = tableTermName;
    }

    public void setParentOrderNo(String parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public void setUserMemo(String userMemo) {
        this.userMemo = userMemo;
    }
}
