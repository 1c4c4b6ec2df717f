package com.talvatia.pay.saas.message;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 门店信息同步完成，刷新主菜单（3）
 */
public class UpdateMainMenuMessage extends BaseMessage {
    public boolean success;
    public String msg;

    public UpdateMainMenuMessage(boolean success, String msg) {
        super(3);
        this.success = success;
        this.msg = msg;
    }
}
