/*
 * Builds the memo text for a charging-service line as a JSON object with the keys portMode,
 * durationMs and orderTime.
 */
package com.talvatia.pay.saas.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电服务明细的备注：充电口模式、时长、下单时间（JSON）
 */
public class ChargingMemoUtils {

    public static String build(String portMode, long durationMs, long orderTimeMs) {
        try {
            return new JSONObject()
                    .put("portMode", portMode)
                    .put("durationMs", durationMs)
                    .put("orderTime", orderTimeMs)
                    .toString();
        } catch (JSONException e) {
            // If building the JSON fails, only the plain port mode is returned, so the caller
            // still gets text.
            return portMode;
        }
    }
}
