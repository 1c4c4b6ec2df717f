package com.talvatia.pay.saas.model;

/**
 * 桌台（服务端下发，本地存于 SqliteProductManager）
 */
public class DeskInfoModel {
    private String termId;
    private String tableNm;
    private String areaNm;
    /** 00 空闲，01 已开台，02 已开台有订单 */
    private String tableState;
    private String openTm;
    private String actionId;
    private long orderNo;

    public String getTermId() {
        return termId;
    }

    public String getTableNm() {
        return tableNm;
    }

    public String getAreaNm() {
        return areaNm;
    }

    public String getTableState() {
        return tableState;
    }

    public void setTableState(String tableState) {
        this.tableState = tableState;
    }

    public String getOpenTm() {
        return openTm;
    }

    public String getActionId() {
        return actionId;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }
}
