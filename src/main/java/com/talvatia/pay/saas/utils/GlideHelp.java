/*
 * Returns a Glide RequestManager bound to the Application context, so loads are not tied to any
 * Activity's lifecycle.
 */
package com.talvatia.pay.saas.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talvatia.pay.saas.CustomApplicaiton;

/**
 * 图片加载：随应用生命周期的 Glide 请求
 */
public class GlideHelp {
    public static RequestManager requestManager() {
        return Glide.with(CustomApplicaiton.applicaiton);
    }
}
