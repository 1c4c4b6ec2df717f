/*
 * Wraps the CloudPush SDK for the app. initPush starts it and installs a receiver that turns each
 * JSON push into an EventBus message, registerAliPush stores the returned device id, and
 * bindAccount links an account. SDK results pass through wrap, which logs failures and forwards
 * them to an optional FyCommonCallback.
 */
package com.talvatia.pay.ability

import com.elvishew.xlog.XLog
import com.talvatia.pay.ability.push.AliPushInitParams
import com.talvatia.pay.ability.push.FyCommonCallback
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.saas.message.ModelMessage
import com.talvatia.pay.saas.message.NeedSelectShopMessage
import com.talvatia.pay.saas.message.NoticeMessage
import com.talvatia.pay.saas.message.NotifyMessage
import com.talvatia.pay.saas.message.UpdateProductMessage
import com.talvatia.pay.saas.manager.UserLoginManager
import com.talvatia.pay.saas.utils.MmkvUtil
import pushservice.CloudPush
import org.json.JSONObject

/**
 * 平台能力：推送（阿里云推送）
 */
object FyAbility {
    fun initPush(params: AliPushInitParams, callback: FyCommonCallback?) {
        CloudPush.init(params.application, params.appKey, params.appSecret, wrap("initPush", callback))
        CloudPush.setMessageReceiver { content -> onPushMessage(content) }
    }

    /** 推送消息 {"what":编号,"message":文字,"action":路由} 转为同编号的总线消息 */
    private fun onPushMessage(content: String) {
        XLog.i("收到推送 $content")
        // Malformed content makes the JSONObject constructor throw JSONException out of this
        // method.
        val json = JSONObject(content)
        // optInt yields 0 when what is missing, so such a push is posted as BaseMessage(0).
        val what = json.optInt("what")
        val message = json.optString("message")
        // For example, {"what":54} posts NeedSelectShopMessage(null, null), because optString
        // gives an empty string for the missing action and ifEmpty turns it into null. Codes not
        // listed fall back to a plain BaseMessage carrying the code.
        EventBusHelp.post(
            when (what) {
                18 -> UpdateProductMessage()
                34 -> NotifyMessage(what, message)
                50 -> NoticeMessage(message)
                54 -> NeedSelectShopMessage(null, json.optString("action").ifEmpty { null })
                92 -> ModelMessage(what, message)
                else -> BaseMessage(what)
            }
        )
    }

    /** 注册推送，成功时保存设备号并回调 (msg, 设备号) */
    fun registerAliPush(callback: FyCommonCallback) {
        CloudPush.register(object : CloudPush.Callback {
            override fun onSuccess(response: String?) {
                // The device id is saved through MmkvUtil before the callback runs, so the
                // callback can already read it back.
                MmkvUtil.put(UserLoginManager.SAVE_PUSH_DEVICE_ID, response)
                callback.onSuccess("registerAliPush", response)
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                XLog.i("推送注册失败 $errorCode $errorMsg")
                callback.onFailed(errorCode, errorMsg)
            }
        })
    }

    fun bindAccount(account: String?) {
        // There is no caller callback here: failures are only logged by wrap, and success is
        // ignored.
        CloudPush.bindAccount(account, wrap("bindAccount", null))
    }

    /**
     * Adapts a nullable FyCommonCallback to the SDK callback; on success the action name is passed
     * as msg.
     */
    private fun wrap(action: String, callback: FyCommonCallback?) = object : CloudPush.Callback {
        override fun onSuccess(response: String?) {
            callback?.onSuccess(action, response)
        }

        override fun onFailed(errorCode: String?, errorMsg: String?) {
            XLog.i("$action 失败 $errorCode $errorMsg")
            callback?.onFailed(errorCode, errorMsg)
        }
    }
}
