/*
 * Reads strings and the language code from the application's current resources.
 */
package com.talvatia.pay.translate;

import com.talvatia.pay.saas.CustomApplicaiton;

import java.util.Locale;

/**
 * 多语言：文字取自应用的字符串资源，语言跟随应用的区域设置
 */
public class I18nUtils {
    public static String getString(int resId) {
        return CustomApplicaiton.applicaiton.getString(resId);
    }

    /** 当前语言，如 zh_CN、en_US */
    public static String getLanguageStr() {
        Locale locale = CustomApplicaiton.applicaiton.getResources().getConfiguration().getLocales().get(0);
        // The country is left out when it is empty, so a plain English locale gives "en", while a
        // Chinese-mainland locale gives "zh_CN".
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }
}
