package com.talvatia.pay.saas.message;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 携带一个数据对象的总线消息
 */
public class ModelMessage<T> extends BaseMessage {
    public T model;

    public ModelMessage(int what, T model) {
        super(what);
        this.model = model;
    }
}
