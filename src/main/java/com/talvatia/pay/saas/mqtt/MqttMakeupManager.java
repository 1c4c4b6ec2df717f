/*
 * Provides one shared instance. Its exit only writes a log line, because this class never starts
 * any resend task.
 */
package com.talvatia.pay.saas.mqtt;

import com.elvishew.xlog.XLog;

/**
 * MQTT 补发消息；本版本关闭（LMAppConfig.MQTT_MAKEUP = false），没有补发任务
 */
public class MqttMakeupManager {
    private static final MqttMakeupManager INSTANCE = new MqttMakeupManager();

    public static MqttMakeupManager getInstance() {
        return INSTANCE;
    }

    public void exit() {
        XLog.i("MQTT 补发未开启，无需退出");
    }
}
