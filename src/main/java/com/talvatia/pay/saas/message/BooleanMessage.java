package com.talvatia.pay.saas.message;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 带一个布尔值的消息
 */
public class BooleanMessage extends BaseMessage {
    public boolean value;

    public BooleanMessage(int what, boolean value) {
        super(what);
        this.value = value;
    }
}
