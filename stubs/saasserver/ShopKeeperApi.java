// 替身：SaaS 服务端（不在本仓库）的店长功能菜单接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 代替 SaaS 服务端的店长功能菜单接口：取消第三方授权、解绑京东外卖门店清除菜单的开通标志，修改推荐码更新资料补充状态
 */
class ShopKeeperApi {
    static void register(SaasServer s) {
        s.on("shopKeeper/cancelDouyinCouponAuth", body -> cancelAuth(s, 700303010000L));
        s.on("shopKeeper/cancelDouyinTakeOutAuth", body -> cancelAuth(s, 700302040000L));
        s.on("shopKeeper/unbindJdTakeOutShop", body -> cancelAuth(s, 700302060000L));
        s.on("shopKeeper/changeRecommendCode", body -> {
            String code = body.path("recommendCode").asText();
            if (code.isEmpty()) {
                throw new SaasServer.ApiError("200002", "推荐码不能为空");
            }
            ObjectNode info = (ObjectNode) s.state().path("shopKeeper").path("completeInfo");
            info.put("recommendCode", code).put("changeInviterFlag", "0");
            return info;
        });
    }

    private static JsonNode cancelAuth(SaasServer s, long menuId) throws SaasServer.ApiError {
        for (JsonNode menu : s.state().path("shopKeeper").path("funcMenus")) {
            if (menu.path("menuId").asLong() == menuId && menu.path("open").asBoolean()) {
                ((ObjectNode) menu).put("open", false);
                return null;
            }
        }
        throw new SaasServer.ApiError("200001", "未授权，无需取消");
    }
}
