/*
 * Singleton that opens and closes the built-in ticket printer and owns one TicketTask. init must
 * open the printer before tasks print. TicketTask queues each ticket on a single background
 * thread, so prints run one at a time in submission order, and it reports results through the
 * current OnPrintListener.
 */
package com.talvatia.pay.device;

import android.content.Context;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.listener.OnPrintListener;
import com.talvatia.pay.saas.manager.PrintManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import printer.TicketPrinter;

/**
 * 设备管理：打开内置打印机，提供小票打印任务
 */
public class SSDeviceManager {
    private static final SSDeviceManager INSTANCE = new SSDeviceManager();
    private final TicketTask ticketTask = new TicketTask();

    public static SSDeviceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        TicketPrinter.open();
        XLog.i("打印机已打开");
    }

    public TicketTask getTicketTask() {
        return ticketTask;
    }

    public void exit() {
        TicketPrinter.close();
    }

    /** 小票打印任务：在单独线程里依次打印 */
    public static class TicketTask {
        /**
         * A single-thread executor serializes the prints, and the listener callbacks run on that
         * thread, not on the main thread.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private OnPrintListener listener;

        public void setOnPrintListener(OnPrintListener listener) {
            this.listener = listener;
        }

        public void execute(TicketPrintBean bean) {
            executor.execute(() -> {
                int state = TicketPrinter.print(PrintManager.getInstance().getTicketLogo(), bean.getContent());
                // Read once into a local so that a concurrent setOnPrintListener cannot change it
                // between the null check and the call.
                OnPrintListener l = listener;
                if (l == null) {
                    return;
                }
                if (state == TicketPrinter.NO_PAPER) {
                    l.onPrintResult(false, bean);
                } else {
                    l.onPrintResult(state, state == TicketPrinter.OK ? "打印成功" : "打印机未连接");
                }
            });
        }
    }
}
