package com.talvatia.pay.saas.message;

import android.os.Bundle;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 需要选择门店（54）：选好后带 bundle 跳转 action
 */
public class NeedSelectShopMessage extends BaseMessage {
    public Bundle bundle;
    public String action;

    public NeedSelectShopMessage(Bundle bundle, String action) {
        super(54);
        this.bundle = bundle;
        this.action = action;
    }
}
