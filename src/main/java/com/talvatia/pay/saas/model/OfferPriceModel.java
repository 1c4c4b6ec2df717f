/*
 * Describes one named price line with a long price, an optional reference key, title and content
 * colours and an isShowInDetail flag, and turns the price into display text on demand.
 */
package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.db.R;
import com.talvatia.pay.saas.utils.FormatUtils;

/**
 * 报价 model
 *
 */
public class OfferPriceModel extends PriceModel {
    /**
     * 参考代号
     */
    private String key = null;

    /**
     * 名称
     */
    private String name;

    /**
     * 打印小票使用的名称，为空时使用name
     */
    private String printName;

    /**
     * 报价
     */
    private long price;

    /**
     * 内容
     */
    private String value = null;

    /**
     * Public and true by default; among the constructors, only the key, name, price and flag one
     * sets it.
     */
    public boolean isShowInDetail = true;

    public int titleColor = R.color.color_333;
    public int contentColor = R.color.color_333;

    public OfferPriceModel() {

    }

    public OfferPriceModel(String name, long price) {
        this.name = name;
        this.price = price;
    }

    public OfferPriceModel(String name, long price, int titleColor,
                           int contentColor) {
        this.name = name;
        this.price = price;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
    }

    public OfferPriceModel(String key, String name, long price) {
        this.name = name;
        this.price = price;
        this.key = key;
    }

    public OfferPriceModel(String key, String name, long price, boolean isShowInDetail) {
        this.name = name;
        this.price = price;
        this.key = key;
        this.isShowInDetail = isShowInDetail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only null falls back to name; an empty printName is returned as it is.
     */
    public String getPrintName() {
        return printName == null ? name : printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The formatted text is computed once and cached, so a later setPrice does not change what
     * this returns. A negative price is formatted by its absolute value with a leading minus:
     * price -250 gives "-" followed by the formatting of 250.
     */
    public String getValue() {
        if (value == null) {
            if (price < 0) {
                value = "-" + FormatUtils.formatSymbolMoneyFen(price * -1);
            } else {
                value = FormatUtils.formatSymbolMoneyFen(price);
            }
        }
        return value;
    }

    /**
     * Overrides PriceModel's type with the constant 2 for every instance.
     */
    @Override
    public int getType() {
        return 2;
    }

}
