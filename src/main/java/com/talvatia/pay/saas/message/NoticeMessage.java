package com.talvatia.pay.saas.message;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;

/**
 * 公告消息（50）
 */
public class NoticeMessage extends BaseMessage {
    private final String noticeMsg;

    public NoticeMessage(String noticeMsg) {
        super(50);
        this.noticeMsg = noticeMsg;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }
}
