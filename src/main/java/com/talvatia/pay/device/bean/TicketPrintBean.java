/*
 * Serializable holder for one ticket's printable text; it is passed back to the listener when
 * paper runs out.
 */
package com.talvatia.pay.device.bean;

import java.io.Serializable;

/**
 * 一张待打印的小票
 */
public class TicketPrintBean implements Serializable {
    private String content;

    public TicketPrintBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
