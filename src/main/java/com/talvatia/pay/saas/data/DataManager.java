package com.talvatia.pay.saas.data;

/**
 * 与 SaaS 服务端交互的数据入口
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }
}
