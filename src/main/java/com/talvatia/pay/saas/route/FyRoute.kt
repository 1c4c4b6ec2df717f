/*
 * Maps a path string to an Activity through the Destination enum and starts it, copying any extras
 * and flags given.
 */
package com.talvatia.pay.saas.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talvatia.pay.saas.activity.WelcomeActivity

/**
 * 按路径打开界面
 */
object FyRoute {
    enum class Destination(val path: String, val target: Class<out Activity>) {
        WELCOME("/app/welcome", WelcomeActivity::class.java)
    }

    /** flags 为附加的 Intent 标志，0 为无；不认识的路径什么也不打开 */
    fun startActivity(context: Context, path: String, bundle: Bundle?, flags: Int) {
        // This is a linear search over all destinations. The first match wins, so two entries with
        // the same path would shadow each other.
        val destination = Destination.values().firstOrNull { it.path == path } ?: return
        val intent = Intent(context, destination.target)
        bundle?.let { intent.putExtras(it) }
        intent.addFlags(flags)
        // Starting an Activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
