package com.talvatia.pay.saas.manager

import com.elvishew.xlog.XLog

/**
 * WebView 池：本版本不预建 WebView，退出时无需回收
 */
object WebViewPoolManager {
    fun exit() {
        XLog.i("WebView 池为空，退出")
    }
}
