/*
 * Base EventBus payload whose numeric what identifies the message kind.
 */
package com.talvatia.pay.baselibrary.Messaage;

/**
 * 事件总线消息，what 为消息编号
 */
public class BaseMessage {
    public int what;

    public BaseMessage(int what) {
        this.what = what;
    }
}
