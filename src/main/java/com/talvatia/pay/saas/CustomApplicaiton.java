package com.talvatia.pay.saas;

import android.app.Application;

/**
 * 应用基类
 */
public class CustomApplicaiton extends Application {
    public static CustomApplicaiton applicaiton;

    @Override
    public void onCreate() {
        super.onCreate();
        applicaiton = this;
    }
}
