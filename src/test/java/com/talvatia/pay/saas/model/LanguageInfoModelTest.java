/*
 * LanguageInfoModel keeps a text per language key. The checks run under a device locale set by
 * @Config qualifiers zh-rTW, which makes getSystemLanguageType give "zh-ft". A Locale with a
 * stored text gets that text, and any other Locale gets the fallback argument back. A region form
 * such as en_GB maps to the bare "en" key, and the old "in_ID" name reaches the "id" text.
 */
package com.talvatia.pay.saas.model;

import static org.junit.Assert.assertEquals;

import com.talvatia.pay.saas.CustomApplicaiton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplicaiton.class, qualifiers = "zh-rTW")
public class LanguageInfoModelTest {
    @Test
    public void textsPerLanguageFollowTheSystemLanguage() {
        LanguageInfoModel info = new LanguageInfoModel();
        info.setLanguage("zh-ft", "可樂");
        info.setLanguage("ko", "콜라");

        assertEquals("zh-ft", LanguageInfoModel.getSystemLanguageType());
        assertEquals("可樂", info.getLanguage(LanguageInfoModel.getSystemLanguageType(), "可乐"));
        assertEquals("콜라", info.getLanguage(Locale.KOREA, "可乐"));
        assertEquals("可乐", info.getLanguage(Locale.GERMANY, "可乐"));
        assertEquals("en", LanguageInfoModel.LanguageType.getLanguageByKey("en_GB"));
        // Android 的印尼语 Locale 写作旧代码 in_ID
        info.setLanguage("id", "Kola");
        assertEquals("Kola", info.getLanguage(LanguageInfoModel.getLanguageTypeByName("in_ID"), "可乐"));
        assertEquals("跟随系统", LanguageInfoModel.LanguageType.DEFAULT.languageName);
    }
}
