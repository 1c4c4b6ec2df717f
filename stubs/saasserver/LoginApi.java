// 替身：SaaS 服务端（不在本仓库）的登录接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 代替 SaaS 服务端的登录接口：按种子里的 users 核对账号和密码，返回该用户（不含密码）
 */
class LoginApi {
    static void register(SaasServer s) {
        s.on("user/login", body -> {
            String account = body.path("account").asText();
            for (JsonNode u : s.state().path("users")) {
                if (u.path("account").asText().equals(account)
                        && u.path("password").asText().equals(body.path("password").asText())) {
                    ObjectNode user = u.deepCopy();
                    user.remove("password");
                    user.put("receiptLogo", s.url(user.path("receiptLogo").asText()));
                    return user;
                }
            }
            throw new SaasServer.ApiError("100001", "账号或密码错误");
        });
    }
}
