/*
 * Reads strings and drawables through the static application instance, so it works only after
 * CustomApplicaiton.onCreate has set applicaiton.
 */
package com.talvatia.pay.baselibrary.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.talvatia.pay.saas.CustomApplicaiton;

/**
 * 取应用资源
 */
public class FyRes {
    public static String getString(int resId) {
        return CustomApplicaiton.applicaiton.getString(resId);
    }

    public static Drawable getDrawble(int resId) {
        return ContextCompat.getDrawable(CustomApplicaiton.applicaiton, resId);
    }
}
