package com.talvatia.pay.saas.message;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 带一段文字的通知消息（如 34 支付结果）
 */
public class NotifyMessage extends BaseMessage {
    public String message;

    public NotifyMessage(int what, String message) {
        super(what);
        this.message = message;
    }
}
