// 替身：SaaS 服务端（不在本仓库）的主界面接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;

/**
 * 代替 SaaS 服务端的主界面接口：门店列表与切换、应用版本、MQTT 配置、当日预订、商品单位
 */
class MainApi {
    static void register(SaasServer s) {
        // 与收银员同一商户的门店
        s.on("shop/list", body -> {
            JsonNode user = user(s, body);
            ArrayNode shops = SaasServer.JSON.createArrayNode();
            for (JsonNode shop : s.state().path("shops")) {
                if (shop.path("mchntCd").asText().equals(user.path("mchntCd").asText())) {
                    shops.add(shop);
                }
            }
            return shops;
        });
        // 切到该门店：收银员的当前门店改为它，返回更新后的用户
        s.on("shop/switch", body -> {
            ObjectNode user = user(s, body);
            for (JsonNode shop : s.state().path("shops")) {
                if (shop.path("shopId").asText().equals(body.path("targetShopId").asText())
                        && shop.path("mchntCd").asText().equals(user.path("mchntCd").asText())) {
                    user.put("shopId", shop.path("shopId").asText()).put("shopName", shop.path("shopName").asText());
                    ObjectNode copy = user.deepCopy();
                    copy.remove("password");
                    copy.put("receiptLogo", s.url(copy.path("receiptLogo").asText()));
                    return copy;
                }
            }
            throw new SaasServer.ApiError("300001", "门店不存在");
        });
        s.on("app/version", body -> {
            ObjectNode v = s.state().path("appVersion").deepCopy();
            return v.put("downloadUrl", s.url(v.path("downloadUrl").asText()));
        });
        s.on("mqtt/config", body -> s.state().path("mqttConfig"));
        // 本店今天的预订（种子里的预订每天都有）
        s.on("reserve/todayList", body -> {
            ArrayNode list = SaasServer.JSON.createArrayNode();
            for (JsonNode r : s.state().path("reserves")) {
                if (r.path("shopId").asText().equals(body.path("shopId").asText())) {
                    list.add(((ObjectNode) r.deepCopy()).put("reserveDate", LocalDate.now().toString()));
                }
            }
            return list;
        });
        s.on("product/unitList", body -> {
            ArrayNode list = SaasServer.JSON.createArrayNode();
            for (JsonNode u : s.state().path("productUnits")) {
                if (u.path("shopId").asText().equals(body.path("shopId").asText())) {
                    list.add(u);
                }
            }
            return list;
        });
    }

    /** 请求方收银员（按公共参数 cashierId） */
    private static ObjectNode user(SaasServer s, ObjectNode body) throws SaasServer.ApiError {
        for (JsonNode u : s.state().path("users")) {
            if (u.path("cashierId").asText().equals(body.path("cashierId").asText())) {
                return (ObjectNode) u;
            }
        }
        throw new SaasServer.ApiError("100002", "用户不存在");
    }
}
