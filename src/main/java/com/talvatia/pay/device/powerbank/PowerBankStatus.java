/*
 * Decoded status from one board frame: six booleans, one per flag bit, built only by fromFlags.
 */
package com.talvatia.pay.device.powerbank;

/**
 * 充电宝板子回传的状态（一帧状态帧解析而来）
 */
public class PowerBankStatus {
    // 手机是否接在充电口上
    public boolean leftConnected;
    public boolean rightConnected;
    // 充电口是否开启供电
    public boolean leftCharging;
    public boolean rightCharging;
    // 板子的心跳保护是否已关闭
    public boolean leftHeartbeatClosed;
    public boolean rightHeartbeatClosed;

    /** 状态帧的标志字节：bit0..5 依次对应上面六个字段 */
    static PowerBankStatus fromFlags(int flags) {
        // For example, flags 0x25 (bits 0, 2 and 5) makes leftConnected, leftCharging and
        // rightHeartbeatClosed true and all the others false.
        PowerBankStatus s = new PowerBankStatus();
        s.leftConnected = (flags & 0x01) != 0;
        s.rightConnected = (flags & 0x02) != 0;
        s.leftCharging = (flags & 0x04) != 0;
        s.rightCharging = (flags & 0x08) != 0;
        s.leftHeartbeatClosed = (flags & 0x10) != 0;
        s.rightHeartbeatClosed = (flags & 0x20) != 0;
        return s;
    }
}
