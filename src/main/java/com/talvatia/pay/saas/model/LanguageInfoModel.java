/*
 * Holds one translated text per supported language for a single related record, identified by
 * type, relateId and relateParentId, and maps between three naming schemes for those languages.
 * The nested LanguageType enum ties together a display name, a backend language code such as
 * "zh-ft" and one or more system locale keys such as "zh_TW", and builds a static map from locale
 * key to backend code. Callers turn a Locale or the system language string into a backend code
 * through getLanguageTypeByName. They then read or write the matching field with getLanguage or
 * setLanguage, whose switch statements pair each backend code with one field.
 */
package com.talvatia.pay.saas.model;

import android.text.TextUtils;

import com.talvatia.pay.saas.db.R;
import com.talvatia.pay.translate.I18nUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageInfoModel extends DBBaseModel {
    /**
     * Values stored in the type field to say what kind of record relateId points at;
     * isGoodsSearchType treats GOODS_NAME and GOODS_DESC specially.
     */
    public interface LanguageInfoType {
        int GOODS_TYPE = 1;
        int GOODS_NAME = 2;
        int GOODS_SPEC_NAME = 3;
        int GOODS_DESC = 4;
        int GOODS_UNIT = 5;
        int SPEC_NAME = 6;
        int SPEC_DETAIL_NAME = 7;
    }

    /**
     * 翻译语言枚举
     */
    public enum LanguageType {
        /**
         * DEFAULT passes no locale keys, so its varargs array is empty and it adds nothing to the
         * lookup map; its display name is fetched through I18nUtils when the enum class is
         * initialised.
         */
        DEFAULT(I18nUtils.getString(R.string.gen_sui_xi_tong), ""),
        LANGUAGE_ZH("简体中文(zh_CN)", "zh-cn", "zh_CN"),
        /**
         * Several locale keys may share one backend code: both "zh_TW" and "zh_HK" resolve to
         * "zh-ft", which getLanguage reads from the hk field.
         */
        LANGUAGE_HK("繁體中文(zh_TW)", "zh-ft", "zh_TW", "zh_HK"),
        LANGUAGE_EN("English(en_US)", "en", "en_US", "en_GB"),
        LANGUAGE_TH("ไทย(th_TH)", "th", "th_TH"),
        LANGUAGE_JA("日本語(ja_JP)", "ja", "ja_JP"),
        /**
         * Both "id_ID" and "in_ID" resolve to "id", which is stored in the field named in.
         */
        LANGUAGE_IN("Bahasa Indonesia(id_ID)", "id", "id_ID", "in_ID"),
        /**
         * The backend code here is "ko", while the field that holds it is named kr.
         */
        LANGUAGE_KR("한국어(ko_KR)", "ko", "ko_KR"),
        LANGUAGE_HU("Magyar(hu_HU)", "hu", "hu_HU"),
        LANGUAGE_RU("Русский(ru_RU)", "ru", "ru_RU"),
        LANGUAGE_MS("Bahasa Melayu(ms_MY)", "ms", "ms_MY"),
        LANGUAGE_VI("Tiếng Việt(vi_VN)", "vi", "vi_VN"),
        LANGUAGE_SI("සිංහල(si_LK)", "si", "si_LK"),
        LANGUAGE_TA("தமிழ்(ta_LK)", "ta", "ta_LK"),
        LANGUAGE_UG("ئۇيغۇرچە(ug_CN)", "ug", "ug_CN"),
        LANGUAGE_FR("Français(fr_FR)", "fr", "fr_FR"),
        LANGUAGE_ES("Español(es_ES)", "es", "es_ES"),
        LANGUAGE_DE("Deutsch(de_DE)", "de", "de_DE"),
        LANGUAGE_UZ("O'zbek(uz_UZ)", "uz", "uz_UZ"),
        LANGUAGE_PT("Português(pt_PT)", "pt", "pt_PT", "pt_BR"),
        LANGUAGE_BN("বাংলা(bn_BD)", "bn", "bn_BD", "bn_IN"),
        LANGUAGE_KM("ភាសាខ្មែរ(km_KH)", "km", "km_KH"),
        ;

        /**
         * Maps each locale key to its backend code and is filled once in the static block below.
         * It must be declared above that block, because enum static fields are initialised in
         * source order after the constants; a later declaration would leave the map null when the
         * block runs.
         */
        private static final Map<String, String> BY_LANGUAGE_KEY = new HashMap<>();

        static {
            LanguageType[] languageTypes = LanguageType.values();
            for (LanguageType type : languageTypes) {
                String[] languageKeys = type.languageKeys;
                if (languageKeys != null) {
                    for (String str : languageKeys) {
                        // Keys are matched exactly and case-sensitively; if two constants listed
                        // the same key, put would let the later constant win.
                        BY_LANGUAGE_KEY.put(str, type.language);
                    }
                }
            }
        }

        /**
         * 根据系统的语言key获取到后台的语言类型
         *
         * @param key: 例如 zh_CN
         */
        public static String getLanguageByKey(String key) {
            // Null and any unlisted key both give an empty code, which matches no case in
            // getLanguage and so leads callers to their default value.
            if (key == null) {
                return "";
            }
            String transLanguage = BY_LANGUAGE_KEY.get(key);
            return transLanguage != null ? transLanguage : "";
        }

        /**
         * Java packs trailing varargs into an array, so languageKeys is never null for the
         * constants declared above, only empty for DEFAULT; the null check in the static block
         * therefore never fires for them.
         */
        LanguageType(String languageName, String language, String... languageKeys) {
            this.languageName = languageName;
            this.language = language;
            this.languageKeys = languageKeys;
        }

        public String languageName;//语言名称
        public String language;//语言传值字段
        public String[] languageKeys;//语言系统对应key
    }

    /**
     * Always returns false; the result depends on no state.
     */
    public static boolean isProductShowMultiLanguage() {
        return false;
    }

    private long id;

    @Override
    public long getId() {
        return id;
    }

    /**
     * 关联对象的类型(是商品类型还是商品)
     */
    private int type;
    //关联对象的id
    private long relateId;
    private long relateParentId;
    //中文
    private String zh;
    //中文香港
    private String hk;
    //英语
    private String en;
    //泰文
    private String th;
    //日文
    private String ja;
    //印尼文
    private String in;
    //韩语
    private String kr;
    //匈牙利语
    private String hu;
    //俄语
    private String ru;
    //马来语
    private String ms;
    //越南
    private String vi;
    //僧伽罗语
    private String si;
    //泰米尔
    private String ta;
    //维吾尔语
    private String ug;
    //法语
    private String fr;
    //西班牙语
    private String es;
    //德语
    private String de;
    //乌兹别克语
    private String uz;
    //葡萄牙语
    private String pt;
    //孟加拉语
    private String bn;
    //柬埔寨语
    private String km;

    /**
     * 根据语言  获取String类型的值
     *
     * @param language : 语言类型  参考 LanguageType 的language 例如 zh-cn
     */
    public String getLanguage(String language, String defaultValue) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (language == null) {
            return defaultValue;
        }
        String value = null;
        // Cases are backend codes from LanguageType.language, not locale keys: "en" reads en, but
        // "en_US" matches no case and leaves value null. Example: getLanguage("zh-ft", "Tea")
        // returns hk when it is non-empty, otherwise "Tea".
        switch (language) {
            case "zh-cn":
                value = zh;
                break;
            case "zh-ft":
                value = hk;
                break;
            case "th":
                value = th;
                break;
            case "en":
                value = en;
                break;
            case "ja":
                value = ja;
                break;
            case "id":
                value = in;
                break;
            case "ko":
                value = kr;
                break;
            case "hu":
                value = hu;
                break;
            case "ru":
                value = ru;
                break;
            case "ms":
                value = ms;
                break;
            case "vi":
                value = vi;
                break;
            case "si":
                value = si;
                break;
            case "ta":
                value = ta;
                break;
            case "ug":
                value = ug;
                break;
            case "fr":
                value = fr;
                break;
            case "es":
                value = es;
                break;
            case "de":
                value = de;
                break;
            case "uz":
                value = uz;
                break;
            case "pt":
                value = pt;
                break;
            case "bn":
                value = bn;
                break;
            case "km":
                value = km;
                break;
        }
        //为空就用默认的值，否则用翻译后的值
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    /**
     * 获取翻译的值 , 传递一个locale进来
     */
    public String getLanguage(Locale locale, String defaultValue) {
        // Example: a Locale printing as "en_GB" maps to "en" and returns the en field. The locale
        // must be non-null, and a Locale whose toString adds a script or variant, such as
        // "zh_CN_#Hans", matches no key and yields defaultValue.
        String languageType = getLanguageTypeByName(locale.toString());
        return getLanguage(languageType, defaultValue);
    }


    /**
     * 根据语言  设置String类型的值
     *
     * @param language : 语言类型  参考 LanguageType 的language
     */
    public void setLanguage(String language, String value) {
        // A null or unrecognised code leaves every field unchanged. A null or empty value for a
        // known code clears that language, and getLanguage then falls back to its default for it.
        if (language == null) {
            return;
        }
        // Must list the same codes as the switch in getLanguage, or a language written here could
        // never be read back, and the reverse.
        switch (language) {
            case "zh-cn":
                zh = value;
                break;
            case "zh-ft":
                hk = value;
                break;
            case "th":
                th = value;
                break;
            case "en":
                en = value;
                break;
            case "ja":
                ja = value;
                break;
            case "id":
                in = value;
                break;
            case "ko":
                kr = value;
                break;
            case "hu":
                hu = value;
                break;
            case "ru":
                ru = value;
                break;
            case "ms":
                ms = value;
                break;
            case "vi":
                vi = value;
                break;
            case "si":
                si = value;
                break;
            case "ta":
                ta = value;
                break;
            case "ug":
                ug = value;
                break;
            case "fr":
                fr = value;
                break;
            case "es":
                es = value;
                break;
            case "de":
                de = value;
                break;
            case "uz":
                uz = value;
                break;
            case "pt":
                pt = value;
                break;
            case "bn":
                bn = value;
                break;
            case "km":
                km = value;
                break;
        }
    }

    /**
     * 获取语言类型
     *
     * @param key: 例如 zh_CN
     */
    public static String getLanguageTypeByName(String key) {
        // Accepts locale-style keys such as "pt_BR", which gives "pt", and returns an empty string
        // for null or unknown keys.
        return LanguageType.getLanguageByKey(key);
    }

    /**
     * 根据系统的语言获取到后台的语言类型
     */
    public static String getSystemLanguageType() {
        // The string from I18nUtils.getLanguageStr is looked up as a locale key, so it resolves
        // only when it has one of the underscore forms listed in LanguageType.
        String languageStr = I18nUtils.getLanguageStr();
        return getLanguageTypeByName(languageStr);
    }

    public LanguageInfoModel() {

    }

    /**
     * True only when type is GOODS_NAME (2) or GOODS_DESC (4).
     */
    public boolean isGoodsSearchType() {
        return type == LanguageInfoType.GOODS_DESC || type == LanguageInfoType.GOODS_NAME;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRelateId() {
        return relateId;
    }

    public void setRelateId(long relateId) {
        this.relateId = relateId;
    }

    public long getRelateParentId() {
        return relateParentId;
    }

    public void setRelateParentId(long relateParentId) {
        this.relateParentId = relateParentId;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getHk() {
        return hk;
    }

    public void setHk(String hk) {
        this.hk = hk;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getTh() {
        return th;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getKr() {
        return kr;
    }

    public void setKr(String kr) {
        this.kr = kr;
    }

    public String getHu() {
        return hu;
    }

    public void setHu(String hu) {
        this.hu = hu;
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public String getTa() {
        return ta;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public String getUg() {
        return ug;
    }

    public void setUg(String ug) {
        this.ug = ug;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public String getUz() {
        return uz;
    }

    public void setUz(String uz) {
        this.uz = uz;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }


}
