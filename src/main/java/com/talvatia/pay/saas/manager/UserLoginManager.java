package com.talvatia.pay.saas.manager;

/**
 * 登录相关的本地存储键
 */
public class UserLoginManager {
    /** 推送服务分配的设备号 */
    public static final String SAVE_PUSH_DEVICE_ID = "save_push_device_id";
}
