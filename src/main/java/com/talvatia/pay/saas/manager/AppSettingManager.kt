package com.talvatia.pay.saas.manager

import com.elvishew.xlog.XLog
import com.talvatia.pay.saas.login.LoginCtrl

/**
 * 本机设置：本版本的设置项都在设置页即时读写，启动时只记下当前门店
 */
object AppSettingManager {
    fun initData() {
        XLog.i("设置初始化，门店 " + LoginCtrl.getInstance().userModel?.shopId)
    }
}
