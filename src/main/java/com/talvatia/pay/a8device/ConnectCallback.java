/*
 * Receives a DeviceInfoHelper once DeviceManager's service binding reports a connection.
 */
package com.talvatia.pay.a8device;

import com.talvatia.pay.a8device.deviceinfo.DeviceInfoHelper;

/**
 * 设备服务连接成功回调
 */
public interface ConnectCallback {
    void onConnected(DeviceInfoHelper helper);
}
