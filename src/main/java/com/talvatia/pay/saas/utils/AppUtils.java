/*
 * Two Context helpers: one checks whether a package is installed, the other finds the Activity
 * behind a wrapped Context.
 */
package com.talvatia.pay.saas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

/**
 * 应用相关工具
 */
public class AppUtils {
    /** 设备上是否安装了该包名的应用 */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 由（包装过的）上下文找到所在的 Activity，找不到为 null */
    public static Activity unwrap(Context context) {
        // Follows base contexts inward until it meets an Activity. A context that is not a
        // ContextWrapper, or null, ends the loop and the method returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
