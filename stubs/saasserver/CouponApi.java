// 替身：SaaS 服务端（不在本仓库）的团购券接口，见 SaasServer。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 代替 SaaS 服务端的团购券接口（美团/抖音等平台的验券、核销、退款）。券在种子的 "coupons" 里
 * （count 为可用次数，used 为已核销次数），每核销一次记一条 "couponRecords"（metuanCouponId 为团券id），
 * 退款后该次数重新可用。订单在 "orders"，桌台在 "desks"（与 OrderApi 相同）。
 */
class CouponApi {
    static void register(SaasServer s) {
        ObjectNode st = s.state();
        s.on("coupon/payCouponProductPrepar", b -> prepare(st, b));
        s.on("coupon/payCouponPay", b -> pay(st, b));
        s.on("coupon/payCouponPayLight", b -> payLight(st, b));
        s.on("order/quickConsumeOrderBind", b -> bind(st, b));
        s.on("coupon/groupCouponSync", b -> order(st, b.path("orderNo").asLong()).set("groupPayList", b.path("groupPayList").deepCopy()));
        s.on("coupon/padGroupCouponSync", b -> order(st, b.path("orderNo").asLong()).set("groupPayList", b.path("groupPayList").deepCopy()));
        s.on("coupon/refundThirdCouponLight", b -> refund(st, b, false));
        s.on("coupon/refundThirdCouponOrder", b -> refund(st, b, true));
        s.on("scan/payCouponsQueryByOrder", b -> queryByOrder(st, b));
        // 抖音分享链接 -> 带 object_id（券码）的落地地址；不认识的链接原样返回
        s.on("coupon/douyinUrlParse", b -> {
            String url = b.path("couponCode").asText();
            for (JsonNode c : st.path("coupons")) {
                if (url.equals(c.path("shareUrl").asText())) {
                    return TextNode.valueOf("https://www.douyin.com/coupon/detail?object_id=" + c.path("couponCode").asText());
                }
            }
            return TextNode.valueOf(url);
        });
        s.on("coupon/queryGroupVoucher", b -> {
            ObjectNode c = coupon(st, b.path("couponCode").asText());
            if (left(c) <= 0) {
                throw new SaasServer.ApiError("400002", "券码已使用");
            }
            return couponView(c);
        });
    }

    /** 查券：券类型不符或已用完时列表为空 */
    private static JsonNode prepare(ObjectNode st, ObjectNode b) throws SaasServer.ApiError {
        ObjectNode c = coupon(st, b.path("couponCode").asText());
        String payType = b.path("payType").asText(c.path("payType").asText());
        ObjectNode data = SaasServer.JSON.createObjectNode().put("payType", payType)
                .put("receiptChannel", c.path("receiptChannel").asText("0"));
        ArrayNode coupons = data.putArray("coupons");
        if (payType.equals(c.path("payType").asText()) && left(c) > 0) {
            coupons.add(couponView(c));
        }
        return data;
    }

    /** 核销：每次核销一行；任一券码的券类型与请求的不符时整单拒绝 */
    private static JsonNode pay(ObjectNode st, ObjectNode b) throws SaasServer.ApiError {
        ArrayNode rows = SaasServer.JSON.createArrayNode();
        JsonNode req = b.path("groupCouponCodeReq");
        for (String code : req.path("couponCode").asText().split(",")) {
            if (!coupon(st, code).path("payType").asText().equals(req.path("payType").asText())) {
                throw new SaasServer.ApiError("400005", "券类型不符");
            }
        }
        for (ObjectNode r : consume(st, req, b.path("orderNo").asLong())) {
            String code = r.path("couponCode").asText();
            rows.addObject().put("orderId", code).put("couponCodes", "[\"" + code + "\"]")
                    .put("originCode", code).put("useNum", 1)
                    .put("metuanCouponId", r.path("metuanCouponId").asLong())
                    .put("dealTitle", r.path("dealTitle").asText()).put("dealValue", r.path("dealValue").asLong())
                    .put("payType", r.path("payType").asText()).put("receiptChannel", r.path("receiptChannel").asText());
        }
        return rows;
    }

    /** 快速点餐并核销：新建不挂桌台的订单 */
    private static JsonNode payLight(ObjectNode st, ObjectNode b) throws SaasServer.ApiError {
        long orderNo = nextOrderNo(st);
        List<ObjectNode> records = consume(st, b.path("groupCouponCodeReq"), orderNo);
        ObjectNode order = newOrder(st, orderNo).put("heavy", false);
        long amt = 0;
        ArrayNode lines = (ArrayNode) order.get("detailList");
        for (JsonNode d : b.path("detailList")) {
            lines.add(((ObjectNode) d.deepCopy()).put("detailNo", lines.size() + 1));
            amt += Math.round(d.path("discountPrice").asLong() * d.path("goodsNumber").asDouble(1));
        }
        order.put("orderAmt", amt);
        addGroupPays(order, b.path("groupPayList"), records);
        return order;
    }

    /** 桌台带券下单：桌台须已开台（01/02），02 时沿用其订单，否则新建订单并把桌台置为 02；回答的订单只带本次的团购支付 */
    private static JsonNode bind(ObjectNode st, ObjectNode b) throws SaasServer.ApiError {
        ObjectNode desk = null;
        for (JsonNode d : st.path("desks")) {
            if (d.path("termId").asText().equals(b.path("tableTalvatiaId").asText())) {
                desk = (ObjectNode) d;
            }
        }
        if (desk == null) {
            throw new SaasServer.ApiError("300004", "桌台不存在");
        }
        String tableState = desk.path("tableState").asText();
        if (!"01".equals(tableState) && !"02".equals(tableState)) {
            throw new SaasServer.ApiError("300002", "桌台未开台");
        }
        long orderNo = b.path("orderNo").asLong();
        ObjectNode order = orderNo > 0 ? order(st, orderNo) : null;
        long no = order != null ? orderNo : nextOrderNo(st);
        List<ObjectNode> records = consume(st, b.path("groupCouponCodeReq"), no);
        if (order == null) {
            order = newOrder(st, no).put("actionId", desk.path("actionId").asText())
                    .put("tableTalvatiaId", desk.path("termId").asText()).put("deskName", desk.path("tableNm").asText());
        }
        order.put("heavy", true);
        int had = groupPays(order).size();
        addGroupPays(order, b.path("groupPayList"), records);
        desk.put("tableState", "02").put("orderNo", order.path("orderNo").asLong());
        ObjectNode answer = order.deepCopy();
        ArrayNode pays = groupPays(answer);
        for (int i = 0; i < had; i++) {
            pays.remove(0);
        }
        return answer;
    }

    /** 退款：释放该团券id的一次核销；订单接口同时去掉订单上的这条团购支付 */
    private static JsonNode refund(ObjectNode st, ObjectNode b, boolean onOrder) throws SaasServer.ApiError {
        ObjectNode record = null;
        for (JsonNode r : st.path("couponRecords")) {
            if (r.path("metuanCouponId").asLong() == b.path("metuanCouponId").asLong()) {
                record = (ObjectNode) r;
            }
        }
        if (record == null || record.path("refunded").asBoolean()) {
            throw new SaasServer.ApiError("400003", "团券不存在或已退款");
        }
        boolean codeMatch = false;
        for (JsonNode code : b.path("coupons")) {
            codeMatch |= code.asText().equals(record.path("couponCode").asText());
        }
        if (!codeMatch) {
            throw new SaasServer.ApiError("400004", "券码与团券不符");
        }
        ObjectNode order = onOrder ? order(st, b.path("orderNo").asLong()) : null;
        if (order != null) {
            ArrayNode pays = groupPays(order);
            for (int i = pays.size() - 1; i >= 0; i--) {
                if (pays.get(i).path("metuanCouponId").asLong() == record.path("metuanCouponId").asLong()) {
                    pays.remove(i);
                }
            }
        }
        record.put("refunded", true);
        ObjectNode c = coupon(st, record.path("couponCode").asText());
        c.put("used", c.path("used").asInt() - 1);
        return order != null ? order : record;
    }

    /** 订单（orderNo 为 0 时不限）上未退款的核销，可按券码筛选 */
    private static JsonNode queryByOrder(ObjectNode st, ObjectNode b) {
        String orderNo = b.path("orderNo").asText("0");
        String code = b.path("couponCode").asText("");
        ArrayNode rows = SaasServer.JSON.createArrayNode();
        for (JsonNode r : st.path("couponRecords")) {
            if (!r.path("refunded").asBoolean()
                    && ("0".equals(orderNo) || orderNo.equals(r.path("orderNo").asText()))
                    && (code.isEmpty() || code.equals(r.path("couponCode").asText()))) {
                rows.addObject().put("orderId", r.path("metuanCouponId").asText())
                        .put("couponCodes", "[\"" + r.path("couponCode").asText() + "\"]")
                        .put("payType", r.path("payType").asText())
                        .put("dealTitle", r.path("dealTitle").asText()).put("dealValue", r.path("dealValue").asLong());
            }
        }
        return rows;
    }

    /** 核销 couponCode（逗号分隔，同一券码出现几次核销几次）；任一券码不存在或次数不够则整单拒绝 */
    private static List<ObjectNode> consume(ObjectNode st, JsonNode req, long orderNo) throws SaasServer.ApiError {
        String[] codes = req.path("couponCode").asText().split(",");
        Map<String, Integer> need = new LinkedHashMap<>();
        for (String code : codes) {
            need.merge(code, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            if (left(coupon(st, e.getKey())) < e.getValue()) {
                throw new SaasServer.ApiError("400002", "券码已使用");
            }
        }
        ArrayNode all = st.has("couponRecords") ? (ArrayNode) st.get("couponRecords") : st.putArray("couponRecords");
        List<ObjectNode> records = new ArrayList<>();
        for (String code : codes) {
            ObjectNode c = coupon(st, code);
            c.put("used", c.path("used").asInt() + 1);
            ObjectNode r = all.addObject().put("metuanCouponId", 10000 + all.size()).put("couponCode", code)
                    .put("orderNo", orderNo).put("payType", c.path("payType").asText())
                    .put("dealTitle", c.path("dealTitle").asText()).put("dealValue", c.path("dealValue").asLong())
                    .put("goodsId", c.path("goodsId").asLong()).put("receiptChannel", c.path("receiptChannel").asText("0"));
            records.add(r);
        }
        return records;
    }

    /** 订单上加团购支付：请求带明细时按顺序配上团券id，否则每次核销生成一条 */
    private static void addGroupPays(ObjectNode order, JsonNode given, List<ObjectNode> records) {
        ArrayNode pays = groupPays(order);
        int n = given.isArray() && !given.isEmpty() ? given.size() : records.size();
        for (int i = 0; i < n; i++) {
            ObjectNode r = records.get(Math.min(i, records.size() - 1));
            ObjectNode pay = i < given.size() ? (ObjectNode) given.get(i).deepCopy() : SaasServer.JSON.createObjectNode()
                    .put("cashierCouponId", r.path("couponCode").asText()).put("cashierDiscountName", r.path("dealTitle").asText())
                    .put("faceValue", r.path("dealValue").asLong()).put("cashierDiscountNum", 1).put("goodsId", r.path("goodsId").asLong());
            pays.add(pay.put("metuanCouponId", r.path("metuanCouponId").asLong()));
        }
    }

    private static ArrayNode groupPays(ObjectNode order) {
        return order.has("groupPayList") ? (ArrayNode) order.get("groupPayList") : order.putArray("groupPayList");
    }

    private static ObjectNode coupon(ObjectNode st, String code) throws SaasServer.ApiError {
        for (JsonNode c : st.path("coupons")) {
            if (c.path("couponCode").asText().equals(code)) {
                return (ObjectNode) c;
            }
        }
        throw new SaasServer.ApiError("400001", "券码不存在");
    }

    private static int left(JsonNode c) {
        return c.path("count").asInt() - c.path("used").asInt();
    }

    /** 对外的券信息：count 为剩余次数 */
    private static ObjectNode couponView(ObjectNode c) {
        ObjectNode v = c.deepCopy();
        v.remove("used");
        return v.put("count", left(c));
    }

    private static ObjectNode order(ObjectNode st, long orderNo) throws SaasServer.ApiError {
        for (JsonNode o : st.path("orders")) {
            if (o.path("orderNo").asLong() == orderNo) {
                return (ObjectNode) o;
            }
        }
        throw new SaasServer.ApiError("300001", "订单不存在");
    }

    private static long nextOrderNo(ObjectNode st) {
        long max = 202600000L;
        for (JsonNode o : st.path("orders")) {
            max = Math.max(max, o.path("orderNo").asLong());
        }
        return max + 1;
    }

    private static ObjectNode newOrder(ObjectNode st, long orderNo) {
        ArrayNode orders = st.has("orders") ? (ArrayNode) st.get("orders") : st.putArray("orders");
        ObjectNode order = orders.addObject().put("orderNo", orderNo).put("thirdOrderNo", "TQ" + orderNo)
                .put("parentOrderNo", "").put("orderAmt", 0).put("orderState", "01");
        order.putArray("detailList");
        return order;
    }
}
