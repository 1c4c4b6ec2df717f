/*
 * Singleton that switches Bluetooth on through the application context when the device has BLE
 * hardware and the adapter is off.
 */
package com.talvatia.pay.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.CustomApplicaiton;

/**
 * 蓝牙：带 BLE 外设（如蓝牙打印机）的设备需常开蓝牙
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** 设备支持 BLE 而蓝牙关着时打开它 */
    @SuppressWarnings("MissingPermission")
    public void specialDeviceNeedOpenBLE() {
        Context context = CustomApplicaiton.applicaiton;
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Either the system service or its adapter can be null on devices without Bluetooth, and
        // in that case nothing happens.
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        try {
            if (adapter != null && !adapter.isEnabled()) {
                adapter.enable();
            }
        } catch (SecurityException e) {
            XLog.i("无权打开蓝牙 " + e.getMessage());
        }
    }
}
