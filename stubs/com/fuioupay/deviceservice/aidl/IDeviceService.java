// Stand-in for the Fuiou POS device service's AIDL interface (app com.fuioupay.deviceservice on the
// terminal): only the calls our DeviceManager makes. Stub works for a local binder only.
package com.fuioupay.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceService extends IInterface {
    IBinder getDeviceInfo(Bundle param) throws RemoteException;

    void lockDevice() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceService {
        private static final String DESCRIPTOR = "com.fuioupay.deviceservice.aidl.IDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceService asInterface(IBinder binder) {
            // Remote binders give null here; generated AIDL stubs wrap them in a proxy instead.
            return binder == null ? null : (IDeviceService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
