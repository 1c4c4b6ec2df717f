/*
 * Callback for TicketTask results; the boolean overload is used only when the printer is out of
 * paper.
 */
package com.talvatia.pay.device.listener;

import com.talvatia.pay.device.bean.TicketPrintBean;

/**
 * 打印结果：state 0 为成功，其它为错误码；缺纸时回调第二种，带上未打出的小票
 */
public interface OnPrintListener {
    void onPrintResult(int state, String errorMsg);

    void onPrintResult(boolean state, TicketPrintBean printBean);
}
