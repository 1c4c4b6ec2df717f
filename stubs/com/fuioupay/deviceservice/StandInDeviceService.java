// Stand-in for the Fuiou POS device service itself: a local binder that answers a fixed terminal
// serial number and remembers the lock. Bind it in Robolectric (ShadowApplication
// setComponentNameAndServiceForBindService) to play a POS terminal with the service installed.
package com.fuioupay.deviceservice;

import android.os.Bundle;
import android.os.IBinder;

import com.fuioupay.deviceservice.aidl.IDeviceService;
import com.fuioupay.deviceservice.aidl.deviceinfo.IDeviceInfo;
import com.fuioupay.deviceservice.aidl.deviceinfo.TusnData;

public class StandInDeviceService extends IDeviceService.Stub {
    public boolean locked;
    private final String tusn;

    public StandInDeviceService(String tusn) {
        this.tusn = tusn;
    }

    @Override
    public IBinder getDeviceInfo(Bundle param) {
        return new IDeviceInfo.Stub() {
            @Override
            public TusnData getTUSN(int mode, byte[] key) {
                return new TusnData(tusn);
            }
        };
    }

    @Override
    public void lockDevice() {
        locked = true;
    }
}
