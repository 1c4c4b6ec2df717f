/*
 * Binds the POS device service through an explicit intent and keeps its binder as state shared by
 * the other methods. init must run first. Until onServiceConnected fires, lockDevice does nothing
 * and getDeviceInfoHelper returns null. unBindService drops both the connection and the binder, so
 * init has to be called again to reconnect.
 */
package com.talvatia.pay.a8device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.elvishew.xlog.XLog;
import com.fuioupay.deviceservice.aidl.IDeviceService;
import com.fuioupay.deviceservice.aidl.deviceinfo.IDeviceInfo;
import com.talvatia.pay.a8device.deviceinfo.DeviceInfoHelper;

/**
 * 富友 POS 设备服务的连接
 */
public class DeviceManager {
    public static final String SERVICE_PACKAGE = "com.fuioupay.deviceservice";
    public static final String SERVICE_ACTION = "com.fuioupay.deviceservice.DEVICE_SERVICE";
    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * Set on connect and cleared on disconnect or unbind; every call checks it for null because
     * binding completes asynchronously.
     */
    private IDeviceService service;
    private ServiceConnection connection;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** 绑定设备服务，连上后回调 callback */
    public void init(Context context, ConnectCallback callback) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IDeviceService.Stub.asInterface(binder);
                XLog.i("设备服务已连接");
                if (callback != null) {
                    // The callback gets a helper built with an empty Bundle, and that helper can
                    // still be null if the remote getDeviceInfo call throws.
                    callback.onConnected(getDeviceInfoHelper(new Bundle()));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // setPackage makes the intent explicit, which bindService requires for service intents on
        // current Android.
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** 锁定设备给本应用使用 */
    public void lockDevice() {
        try {
            if (service != null) {
                service.lockDevice();
            }
        } catch (RemoteException e) {
            XLog.e("lockDevice", e);
        }
    }

    public DeviceInfoHelper getDeviceInfoHelper(Bundle param) {
        try {
            // A null binder gives null; otherwise the remote getDeviceInfo result is wrapped. A
            // RemoteException also yields null, so callers must null-check.
            return service == null ? null : new DeviceInfoHelper(IDeviceInfo.Stub.asInterface(service.getDeviceInfo(param)));
        } catch (RemoteException e) {
            XLog.e("getDeviceInfo", e);
            return null;
        }
    }

    public void unBindService(Context context) {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
            service = null;
        }
    }
}
