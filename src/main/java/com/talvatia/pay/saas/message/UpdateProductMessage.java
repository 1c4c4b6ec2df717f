package com.talvatia.pay.saas.message;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 门店商品数据有变化（18）
 */
public class UpdateProductMessage extends BaseMessage {
    public UpdateProductMessage() {
        super(18);
    }
}
