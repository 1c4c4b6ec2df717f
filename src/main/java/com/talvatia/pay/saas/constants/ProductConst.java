/*
 * Product-related constants; ShopPicType lists only the store logo, whose tag equals its name.
 */
package com.talvatia.pay.saas.constants;

/**
 * 商品相关常量
 */
public class ProductConst {
    /** 门店图片类型，tag 即下载编号和本地文件名 */
    public enum ShopPicType {
        logo("logo");

        private final String tag;

        ShopPicType(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
