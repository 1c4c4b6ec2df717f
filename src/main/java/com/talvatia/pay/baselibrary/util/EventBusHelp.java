/*
 * Posts BaseMessage events to the default EventBus instance, so subscribers registered there
 * receive them.
 */
package com.talvatia.pay.baselibrary.util;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelp {
    public static void post(BaseMessage message) {
        EventBus.getDefault().post(message);
    }
}
