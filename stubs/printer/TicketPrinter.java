// 替身：POS 机内置的小票打印机（设备不在此）。
package printer;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 代替 POS 机内置的小票打印机（设备不在此）：把小票写到日志，并报告纸张状态。
 * 系统属性 printer.paper=out 表示缺纸。
 */
public class TicketPrinter {
    public static final int OK = 0;
    public static final int NOT_OPEN = 1;
    public static final int NO_PAPER = 2;

    private static boolean open;

    public static void open() {
        open = true;
    }

    public static void close() {
        open = false;
    }

    public static int print(Bitmap logo, String text) {
        if (!open) {
            return NOT_OPEN;
        }
        if ("out".equals(System.getProperty("printer.paper"))) {
            return NO_PAPER;
        }
        Log.i("TicketPrinter", (logo != null ? "[LOGO " + logo.getWidth() + "x" + logo.getHeight() + "]\n" : "") + text);
        return OK;
    }
}
