/*
 * Singleton that owns the serial link to the power bank board. openPort opens the port once and
 * starts a daemon reader thread, which assembles status frames and posts each parsed
 * PowerBankStatus to the listener on the main thread. sendCommand writes frames under the instance
 * lock, and keep-alive runs as a self-reposting Runnable on the main handler. openPort must
 * succeed first; before that, commands only log a warning.
 */
package com.talvatia.pay.device.powerbank;

import android.os.Handler;
import android.os.Looper;

import android_serialport_api.SerialPort;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 充电宝串口管理：打开串口、发指令、解析板子回传的状态帧 [0x5A, 0x81, 标志, 校验(0x81^标志)]，
 * 状态在主线程回调给监听者；保活心跳在开口期间定时发送。
 */
public class PowerBankManager {
    private static final String PORT_PATH = "/dev/ttyS1";
    private static final int BAUD_RATE = 9600;
    private static final int STATUS_HEAD = 0x5A;
    private static final int STATUS_CMD = 0x81;
    static final long KEEP_ALIVE_INTERVAL_MS = 5_000;

    private static final PowerBankManager INSTANCE = new PowerBankManager();

    public interface PowerBankListener {
        void onStatusReceived(PowerBankStatus status);
    }

    /**
     * Volatile because callers set it while main-thread posts created by the reader thread read
     * it.
     */
    private volatile PowerBankListener listener;
    private SerialPort serialPort;
    private OutputStream output;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            sendCommand(PowerBankCommand.keepAlive());
            // Reposting itself after each send keeps the heartbeat going every five seconds until
            // stopKeepAlive removes it.
            mainHandler.postDelayed(this, KEEP_ALIVE_INTERVAL_MS);
        }
    };

    public static PowerBankManager getInstance() {
        return INSTANCE;
    }

    public void setListener(PowerBankListener listener) {
        this.listener = listener;
    }

    /** 打开串口并开始读取；已打开时直接返回 true */
    public synchronized boolean openPort() {
        // A second open would start another reader on the same port, so an existing port
        // short-circuits.
        if (serialPort != null) {
            return true;
        }
        try {
            serialPort = new SerialPort(new File(PORT_PATH), BAUD_RATE, 0);
        } catch (IOException | SecurityException e) {
            XLog.e("PowerBank 串口打开失败 " + PORT_PATH + "：" + e.getMessage());
            return false;
        }
        output = serialPort.getOutputStream();
        InputStream input = serialPort.getInputStream();
        Thread reader = new Thread(() -> readLoop(input), "PowerBankReader");
        // Daemon, so the blocking read loop does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized void sendCommand(byte[] command) {
        if (output == null) {
            XLog.w("PowerBank 串口未打开，指令未发送");
            return;
        }
        try {
            output.write(command);
            output.flush();
        } catch (IOException e) {
            XLog.e("PowerBank 指令发送失败：" + e.getMessage());
        }
    }

    /** 开始定时发送保活心跳（重复调用只保留一个） */
    public void startKeepAlive() {
        mainHandler.removeCallbacks(keepAliveRunnable);
        mainHandler.postDelayed(keepAliveRunnable, KEEP_ALIVE_INTERVAL_MS);
    }

    public void stopKeepAlive() {
        mainHandler.removeCallbacks(keepAliveRunnable);
    }

    private void readLoop(InputStream input) {
        byte[] frame = new byte[4];
        int pos = 0;
        try {
            int b;
            while ((b = input.read()) != -1) {
                // 等帧头，再收满 4 字节
                if (pos == 0 && b != STATUS_HEAD) continue;
                frame[pos++] = (byte) b;
                // Bytes before a head byte are skipped. After a head, the next three bytes are
                // taken as they are, even if another head appears among them.
                if (pos < frame.length) continue;
                pos = 0;
                int cmd = frame[1] & 0xFF, flags = frame[2] & 0xFF;
                // For example, flags 0x05 needs checksum 0x81^0x05 = 0x84. Any other command or
                // checksum drops the frame, and the search restarts at the next head byte.
                if (cmd != STATUS_CMD || (frame[3] & 0xFF) != (cmd ^ flags)) {
                    XLog.w("PowerBank 丢弃无效帧");
                    continue;
                }
                PowerBankStatus status = PowerBankStatus.fromFlags(flags);
                mainHandler.post(() -> {
                    PowerBankListener l = listener;
                    if (l != null) l.onStatusReceived(status);
                });
            }
        } catch (IOException e) {
            // A read failure ends this thread; an end of stream (-1) ends it without a log.
            XLog.e("PowerBank 串口读取中断：" + e.getMessage());
        }
    }
}
