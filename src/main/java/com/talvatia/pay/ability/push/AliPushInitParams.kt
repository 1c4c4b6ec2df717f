package com.talvatia.pay.ability.push

import android.app.Application

/**
 * 阿里云推送初始化参数：厂商通道为 (appId, appKey)，不用的传 null
 */
class AliPushInitParams(
    val application: Application,
    val appKey: String,
    val appSecret: String,
    val largeIcon: Int,
    val smallIcon: Int,
    val showNotification: Boolean,
    val miPush: Pair<String, String>?,
    val oppoPush: Pair<String, String>?,
    val vivoPush: Pair<String, String>?,
    val debug: Boolean
)
