// Stand-in for the serial-port library and the power-bank board behind it (device not here).
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the serial-port library (native tty access) AND the power-bank board wired to it.
 * The board is present on this host unless the system property powerbank.board=absent, in which
 * case opening the port fails like a missing device. The board reads command frames
 * [0xA5, cmd, arg, cmd^arg] (0x01 keep-alive/query, 0x02 heartbeat protection off, 0x03 set
 * outputs: bit0 left, bit1 right) and answers each valid one with a status frame
 * [0x5A, 0x81, flags, 0x81^flags]: bit0/1 phone connected left/right (a phone is taken to be
 * plugged in, seen only while its port is powered), bit2/3 charging left/right, bit4/5 heartbeat
 * protection off left/right (it comes back on once both ports are closed).
 */
public class SerialPort {
    private final BlockingQueue<Byte> toHost = new LinkedBlockingQueue<>();
    private final byte[] frame = new byte[4];
    private int pos;
    private int outputs;
    private boolean heartbeatClosed;

    /**
     * This stub opens no device node and ignores baudrate and flags; the library opens the file
     * natively with them.
     */
    public SerialPort(File device, int baudrate, int flags) throws IOException {
        if ("absent".equals(System.getProperty("powerbank.board"))) {
            throw new IOException(device + ": no such device");
        }
    }

    /**
     * Both streams talk to the in-memory board, not to a file descriptor as in the library.
     */
    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                try {
                    return toHost.take() & 0xFF;
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        };
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                receive(b & 0xFF);
            }
        };
    }

    private synchronized void receive(int b) {
        if (pos == 0 && b != 0xA5) return;
        frame[pos++] = (byte) b;
        if (pos < frame.length) return;
        pos = 0;
        int cmd = frame[1] & 0xFF, arg = frame[2] & 0xFF;
        if ((frame[3] & 0xFF) != (cmd ^ arg)) return;
        if (cmd == 0x02) {
            heartbeatClosed = true;
        } else if (cmd == 0x03) {
            outputs = arg & 0x03;
            if (outputs == 0) heartbeatClosed = false;
        } else if (cmd != 0x01) {
            return;
        }
        int flags = outputs | outputs << 2 | (heartbeatClosed ? 0x30 : 0);
        for (int x : new int[]{0x5A, 0x81, flags, 0x81 ^ flags}) {
            toHost.add((byte) x);
        }
    }
}
