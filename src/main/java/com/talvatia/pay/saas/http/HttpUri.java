/*
 * Server endpoints, each holding a relative path that HttpUtils.newRequest appends directly to the
 * base URL. Paths have no leading slash, so the base must end with one. Callers pass the constant;
 * only getPath() reaches the request.
 */
package com.talvatia.pay.saas.http;

/**
 * 服务端接口，path 接在服务端地址之后
 */
public enum HttpUri {
    LOGIN("user/login"),
    SHOP_LIST("shop/list"),
    SHOP_SWITCH("shop/switch"),
    APP_VERSION("app/version"),
    MQTT_CONFIG("mqtt/config"),
    TODAY_RESERVE_LIST("reserve/todayList"),
    PRODUCT_UNIT_LIST("product/unitList"),
    PRODUCT_LIST("product/list"),
    DESK_LIST("desk/list"),
    SHOP_INFO("shop/info"),
    GROUP_COUPON_SYNC("coupon/groupCouponSync"),
    PAD_GROUP_COUPON_SYNC("coupon/padGroupCouponSync"),
    PAY_COUPON_PRODUCT_PREPAR("coupon/payCouponProductPrepar"),
    PAY_COUPON_PAY_LIGHT("coupon/payCouponPayLight"),
    PAY_COUPON_PAY("coupon/payCouponPay"),
    REFUND_THIRD_COUPON_LIGHT("coupon/refundThirdCouponLight"),
    REFUND_THIRD_COUPON_ORDER("coupon/refundThirdCouponOrder"),
    PAY_COUPONS_QUERY_BY_ORDER("scan/payCouponsQueryByOrder"),
    PAY_COUPON_DOUYIN_URL_PARSE("coupon/douyinUrlParse"),
    QUERY_GROUP_VOUCHER("coupon/queryGroupVoucher"),
    SP_CANCEL_DOUYIN_COUPON_AUTH("shopKeeper/cancelDouyinCouponAuth"),
    SP_CANCEL_DOUYIN_TAKE_OUT_AUTH("shopKeeper/cancelDouyinTakeOutAuth"),
    SP_UNBIND_JD_TAKE_OUT_SHOP("shopKeeper/unbindJdTakeOutShop"),
    SP_CHANGE_RECOMMEND_CODE("shopKeeper/changeRecommendCode"),
    ORDER_ADD_PRODUCTS("order/addProducts"),
    QUICK_CONSUME_ORDER_BIND("order/quickConsumeOrderBind"),
    DESK_STATE("desk/state"),
    DESK_CALL_ASSIST("desk/callAssist"),
    VERIFY_PASSWORD("user/verifyPassword"),
    /**
     * The lone semicolon ends the constant list, so a new endpoint goes above it with a trailing
     * comma.
     */
    ;

    private final String path;

    /**
     * Each path is fixed at declaration, and getPath() returns it unchanged.
     */
    HttpUri(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
