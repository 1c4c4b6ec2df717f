/*
 * Thin wrapper that forwards device-information calls to the remote IDeviceInfo handed in by
 * DeviceManager.
 */
package com.talvatia.pay.a8device.deviceinfo;

import android.os.RemoteException;

import com.fuioupay.deviceservice.aidl.deviceinfo.IDeviceInfo;
import com.fuioupay.deviceservice.aidl.deviceinfo.TusnData;

/**
 * 设备信息（富友设备服务）
 */
public class DeviceInfoHelper {
    private final IDeviceInfo deviceInfo;

    public DeviceInfoHelper(IDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /** 终端唯一序列号 */
    public TusnData getTUSN(int mode, byte[] key) throws RemoteException {
        // A RemoteException propagates to the caller instead of being caught here.
        return deviceInfo.getTUSN(mode, key);
    }
}
