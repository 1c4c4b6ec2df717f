// 替身：SaaS 服务端（不在本仓库）的桌台接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 代替 SaaS 服务端的主界面桌台接口：桌台实时状态（附本次开台的订单）、呼叫服务员（记入状态的 "assistCalls"），
 * 以及进入设置前核对当前收银员的登录密码
 */
class DeskApi {
    static void register(SaasServer s) {
        s.on("desk/state", body -> {
            // 桌台实时状态，附带本次开台的订单（orderInfo）
            ObjectNode desk = desk(s, body).deepCopy();
            for (JsonNode o : s.state().path("orders")) {
                if (!desk.path("actionId").asText().isEmpty()
                        && o.path("actionId").asText().equals(desk.path("actionId").asText())) {
                    desk.set("orderInfo", o);
                }
            }
            return desk;
        });
        s.on("desk/callAssist", body -> {
            JsonNode desk = desk(s, body);
            ObjectNode call = s.state().withArray("assistCalls").addObject();
            call.put("termId", desk.path("termId").asText())
                    .put("tableNm", desk.path("tableNm").asText())
                    .put("callTm", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            return call;
        });
        s.on("user/verifyPassword", body -> {
            for (JsonNode u : s.state().path("users")) {
                if (u.path("cashierId").asText().equals(body.path("cashierId").asText())) {
                    if (!u.path("password").asText().equals(body.path("password").asText())) {
                        throw new SaasServer.ApiError("100003", "密码错误");
                    }
                    return SaasServer.JSON.createObjectNode();
                }
            }
            throw new SaasServer.ApiError("100002", "用户不存在");
        });
    }

    /** 本店的桌台（按 tableTalvatiaId） */
    private static JsonNode desk(SaasServer s, ObjectNode body) throws SaasServer.ApiError {
        for (JsonNode d : s.state().path("desks")) {
            if (d.path("termId").asText().equals(body.path("tableTalvatiaId").asText())
                    && d.path("shopId").asText().equals(body.path("shopId").asText())) {
                return d;
            }
        }
        throw new SaasServer.ApiError("200001", "桌台不存在");
    }
}
