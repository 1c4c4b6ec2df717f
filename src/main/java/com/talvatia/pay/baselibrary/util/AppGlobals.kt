/*
 * Process-wide holder for the main and login Activity classes, set by the application and read
 * elsewhere; both stay null until set. It also holds a flag that defaults to true.
 */
package com.talvatia.pay.baselibrary.util

import android.app.Activity

/**
 * 全局设置：主界面、登录界面由应用类指定
 */
object AppGlobals {
    private var mainAct: Class<out Activity>? = null
    private var loginAct: Class<out Activity>? = null

    /** POS 设备上是否必须安装富友设备服务 */
    var isMustHasFYService = true

    fun getMainAct(): Class<out Activity>? = mainAct

    fun setMainAct(act: Class<out Activity>?) {
        mainAct = act
    }

    fun getLoginAct(): Class<out Activity>? = loginAct

    fun setLoginAct(act: Class<out Activity>?) {
        loginAct = act
    }
}
