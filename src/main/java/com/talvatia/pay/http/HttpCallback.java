/*
 * Abstract request callback; only onResponse must be overridden, and the other hooks default to
 * no-ops.
 */
package com.talvatia.pay.http;

/**
 * 请求回调：onHttpStart 在请求前（主线程），onParseRspData 在解析后（子线程），onResponse 在主线程
 */
public abstract class HttpCallback {
    public void onHttpStart() {
    }

    public void onParseRspData(HttpStatus httpStatus) {
    }

    public abstract void onResponse(HttpStatus httpStatus);
}
