/*
 * Builds four-byte command frames for the power bank board as static byte arrays; each is meant
 * for PowerBankManager.sendCommand.
 */
package com.talvatia.pay.device.powerbank;

/**
 * 发给充电宝板子的指令帧：[0xA5, 指令, 参数, 校验(指令^参数)]。
 * 设置输出指令（0x03）一次给出两个口的新状态：bit0 左口，bit1 右口；板子每收到一帧都回一帧状态。
 */
public class PowerBankCommand {
    private static final int HEAD = 0xA5;
    private static final int CMD_KEEP_ALIVE = 0x01;
    private static final int CMD_CLOSE_HEARTBEAT_PROTECTION = 0x02;
    private static final int CMD_SET_OUTPUT = 0x03;
    private static final int LEFT = 0x01;
    private static final int RIGHT = 0x02;

    /** 保活心跳，也用作状态查询 */
    public static byte[] keepAlive() {
        return frame(CMD_KEEP_ALIVE, 0);
    }

    /** 关闭板子的心跳保护，避免板子超时自行关口 */
    public static byte[] closeHeartbeatProtection() {
        return frame(CMD_CLOSE_HEARTBEAT_PROTECTION, 0);
    }

    public static byte[] openLeft() {
        return frame(CMD_SET_OUTPUT, LEFT);
    }

    public static byte[] openRight() {
        return frame(CMD_SET_OUTPUT, RIGHT);
    }

    public static byte[] openBoth() {
        return frame(CMD_SET_OUTPUT, LEFT | RIGHT);
    }

    /** 关左口；rightStillOpen 为 true 时右口保持供电 */
    public static byte[] closeLeft(boolean rightStillOpen) {
        // A set-output frame states both ports at once, so closing one port must say whether the
        // other stays on. closeLeft(true) sends argument 0x02.
        return frame(CMD_SET_OUTPUT, rightStillOpen ? RIGHT : 0);
    }

    /** 关右口；leftStillOpen 为 true 时左口保持供电 */
    public static byte[] closeRight(boolean leftStillOpen) {
        return frame(CMD_SET_OUTPUT, leftStillOpen ? LEFT : 0);
    }

    public static byte[] closeBoth() {
        return frame(CMD_SET_OUTPUT, 0);
    }

    private static byte[] frame(int cmd, int arg) {
        // For example, openBoth gives cmd 0x03 and arg 0x03, so the checksum is 0x03^0x03 = 0x00,
        // while keepAlive gives 0x01^0x00 = 0x01.
        return new byte[]{(byte) HEAD, (byte) cmd, (byte) arg, (byte) (cmd ^ arg)};
    }
}
