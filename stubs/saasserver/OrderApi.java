// 替身：SaaS 服务端（不在本仓库）的订单接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 代替 SaaS 服务端的订单接口：已有订单加菜（明细追加到桌台本次开台的订单上，订单金额随之增加）。
 * 订单在状态的 "orders" 里，桌台在 "desks" 里（tableState "00" 为未开台）。
 */
class OrderApi {
    static void register(SaasServer s) {
        s.on("order/addProducts", body -> addProducts(s.state(), body));
    }

    private static JsonNode addProducts(ObjectNode state, ObjectNode body) throws SaasServer.ApiError {
        ObjectNode order = null;
        for (JsonNode o : state.path("orders")) {
            if (o.path("orderNo").asLong() == body.path("orderNo").asLong()) {
                order = (ObjectNode) o;
            }
        }
        if (order == null) {
            throw new SaasServer.ApiError("300001", "订单不存在");
        }
        for (JsonNode desk : state.path("desks")) {
            if (desk.path("termId").asText().equals(order.path("tableTalvatiaId").asText())
                    && ("00".equals(desk.path("tableState").asText())
                    || !desk.path("actionId").asText().equals(body.path("actionId").asText(order.path("actionId").asText())))) {
                throw new SaasServer.ApiError("300002", "桌台未开台，不能加菜");
            }
        }
        JsonNode details = body.path("detailList");
        if (!details.isArray() || details.isEmpty()) {
            throw new SaasServer.ApiError("300003", "没有要添加的商品");
        }
        ArrayNode list = order.has("detailList") ? (ArrayNode) order.get("detailList") : order.putArray("detailList");
        long amt = order.path("orderAmt").asLong();
        for (JsonNode d : details) {
            ObjectNode line = ((ObjectNode) d).deepCopy();
            line.put("detailNo", list.size() + 1);
            list.add(line);
            amt += Math.round(d.path("discountPrice").asLong() * d.path("goodsNumber").asDouble(1));
        }
        order.put("orderAmt", amt);
        return order;
    }
}
