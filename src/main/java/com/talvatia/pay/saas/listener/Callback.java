package com.talvatia.pay.saas.listener;

/**
 * 通用结果回调：result 是否成功，des 说明（或错误码），obj 附带数据
 */
public interface Callback<T> {
    void onCallback(boolean result, String des, T obj);
}
