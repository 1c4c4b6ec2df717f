// Stand-in for the Fuiou POS device service's device-info AIDL interface: only getTUSN.
package com.fuioupay.deviceservice.aidl.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceInfo extends IInterface {
    TusnData getTUSN(int mode, byte[] key) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceInfo {
        private static final String DESCRIPTOR = "com.fuioupay.deviceservice.aidl.deviceinfo.IDeviceInfo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceInfo asInterface(IBinder binder) {
            // Remote binders give null here; generated AIDL stubs wrap them in a proxy.
            return binder == null ? null : (IDeviceInfo) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
