/*
 * Result callback for push operations; on success, msg carries the name of the operation.
 */
package com.talvatia.pay.ability.push;

/**
 * 推送操作结果回调
 */
public interface FyCommonCallback {
    void onSuccess(String msg, String data);

    void onFailed(String errorCode, String errorMsg);
}
