// Stand-in for the Fuiou POS device service's TusnData (terminal unique serial number answer).
package com.fuioupay.deviceservice.aidl.deviceinfo;

public class TusnData {
    private final String tusn;

    public TusnData(String tusn) {
        this.tusn = tusn;
    }

    public String getTusn() {
        return tusn;
    }
}
