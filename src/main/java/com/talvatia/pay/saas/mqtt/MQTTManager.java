/*
 * Provides one shared MQTT manager. Its disconnect only writes a log line, and nothing in this
 * class ever opens a connection.
 */
package com.talvatia.pay.saas.mqtt;

import com.elvishew.xlog.XLog;

/**
 * MQTT 连接；本版本 MQTT 关闭（LMAppConfig.MQTT_ENABLE = false），从不连接
 */
public class MQTTManager {
    private static final MQTTManager INSTANCE = new MQTTManager();

    public static MQTTManager getInstance() {
        return INSTANCE;
    }

    public void disconnect() {
        XLog.i("MQTT 未连接，无需断开");
    }
}
