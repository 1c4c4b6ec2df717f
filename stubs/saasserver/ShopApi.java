// 替身：SaaS 服务端（不在本仓库）的门店数据接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 代替 SaaS 服务端的门店数据接口：本店商品（可只取某更新时间之后的）、本店桌台、门店信息（含商户资料补充状态）
 */
class ShopApi {
    static void register(SaasServer s) {
        s.on("product/list", body -> {
            String since = body.path("updateTm").asText("");
            ArrayNode list = SaasServer.JSON.createArrayNode();
            for (JsonNode p : ofShop(s, "products", body)) {
                if (since.isEmpty() || p.path("updateTm").asText().compareTo(since) > 0) {
                    list.add(p);
                }
            }
            return list;
        });
        s.on("desk/list", body -> ofShop(s, "desks", body));
        s.on("shop/info", body -> {
            for (JsonNode shop : s.state().path("shops")) {
                if (shop.path("shopId").asText().equals(body.path("shopId").asText())) {
                    ObjectNode info = shop.deepCopy();
                    info.set("completeInfo", s.state().path("shopKeeper").path("completeInfo"));
                    info.set("payTypes", s.state().path("payTypes"));
                    return info;
                }
            }
            throw new SaasServer.ApiError("300001", "门店不存在");
        });
    }

    private static ArrayNode ofShop(SaasServer s, String key, ObjectNode body) {
        ArrayNode list = SaasServer.JSON.createArrayNode();
        for (JsonNode n : s.state().path(key)) {
            if (n.path("shopId").asText().equals(body.path("shopId").asText())) {
                list.add(n);
            }
        }
        return list;
    }
}
