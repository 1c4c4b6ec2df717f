package com.talvatia.pay.saas.listener;

/**
 * 主界面加载各页后的回调（台球版传 null）
 */
public interface CustomCallBack {
}
