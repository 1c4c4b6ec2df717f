/*
 * Adjusts an Activity window's status bar. One call sets its color, its icon tone and whether
 * content is laid out under it; a second call shows or hides it through the fullscreen window
 * flag.
 */
package com.talvatia.pay.baselibrary.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * 状态栏：颜色、文字深浅、沉浸、显示隐藏
 */
object HiStatusBar {
    fun setStatusBar(activity: Activity, darkContent: Boolean, statusBarColor: Int, translucent: Boolean) {
        val window = activity.window
        // statusBarColor takes effect only while the window draws system bar backgrounds, so this
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
        var flags = window.decorView.systemUiVisibility
        // Only the light-status-bar bit is toggled; other visibility bits already set on the decor
        // view are kept.
        flags = if (darkContent) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        if (translucent) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.decorView.systemUiVisibility = flags
    }

    fun setStatusBarVisible(activity: Activity, visible: Boolean) {
        if (visible) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
