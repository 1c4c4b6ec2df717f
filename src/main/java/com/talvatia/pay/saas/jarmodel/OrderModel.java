/*
 * Order data read through getters. json keeps the raw message through setJson and is transient, so
 * Java serialization and JSON mappers that honour transient leave it out.
 */
package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.calc.AppCalcUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单（服务端下发，本地存于 SqliteProductManager，json 为原始报文）
 */
public class OrderModel {
    private long orderNo;
    private String parentOrderNo;
    private String thirdOrderNo;
    private String actionId;
    private String tableTalvatiaId;
    private String deskName;
    private long orderAmt;
    private String orderState;
    private transient String json;
    /** 桌台订单（重交易），快速点餐为 false */
    private boolean heavy;
    private List<GroupPayModel> groupPayList;

    public long getOrderNo() {
        return orderNo;
    }

    public String getOrderNoStr() {
        // An unset orderNo defaults to 0 and gives "0".
        return String.valueOf(orderNo);
    }

    public boolean isHeavyOrder() {
        return heavy;
    }

    /** 团购支付按 券码+团券id 索引 */
    public Map<String, GroupPayModel> getGroupUuidPayMap() {
        // Built fresh on each call in list order. If two payments share a key, the later one
        // replaces the earlier at the earlier one's position.
        Map<String, GroupPayModel> map = new LinkedHashMap<>();
        // A null list gives an empty map, never null.
        if (groupPayList != null) {
            for (GroupPayModel payModel : groupPayList) {
                map.put(AppCalcUtils.getGroupDetailUuid(payModel), payModel);
            }
        }
        return map;
    }

    public String getParentOrderNo() {
        return parentOrderNo;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTableTalvatiaId() {
        return tableTalvatiaId;
    }

    public String getDeskName() {
        return deskName;
    }

    public long getOrderAmt() {
        return orderAmt;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
