/*
 * Carries the tax summary of an order and converts it to and from org.json objects. The summary
 * covers one tax type with its rate, pre-tax, tax and after-tax amounts, plus an optional list of
 * per-item tax details. parseWithJSON fills the fields from a JSONObject and builds a
 * TaxDetailInfoModel for each object in taxDetailInfoList. toJSONObject writes the same keys back
 * and asks each detail to serialise itself. The nested detail model keeps its tax amounts as
 * BigDecimal and writes them as plain decimal text.
 */
package com.talvatia.pay.saas.model;

import android.text.TextUtils;

import com.talvatia.pay.saas.db.R;
import com.talvatia.pay.translate.I18nUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单中的税务信息
 */
public class OrderTaxInfoModel extends BaseModel {

    private long taxTypeId;//税种ID (参照税种基础资料(TAX_TYPE))
    private String taxType; //含税类型 01-内含 02-外加 03-不含税（非外外含，内含）
    private String taxTypeName;//税种名称
    private String taxRateCode; // 税率编码
    /**
     * Kept as a double and written back with put(double); it is 0.0 initially and also when
     * parsing finds no numeric taxRate.
     */
    private double taxRate = 0.0; //税率
    private long preTaxAmt = 0L; //未税金额
    private long taxAmount = 0L; //税额
    private long afterTaxAmt = 0L; //含税金额
    private long wipeZeroAmt = 0L; //抹零金额（正数：抹零；负数：补零）
    private String isCollTax ="0"; //是否代收税款 1-是 0-否
    private List<TaxDetailInfoModel> taxDetailInfoList = null;
    /**
     * Missing keys fall back to org.json defaults: zero for the longs and an empty string for the
     * string fields. An absent key therefore also replaces the "0" initial value of isCollTax with
     * an empty string.
     */
    public void parseWithJSON(JSONObject object ){
        taxTypeId = object.optLong("taxTypeId");
        taxType = object.optString("taxType");
        taxTypeName = object.optString("taxTypeName");
        taxRateCode = object.optString("taxRateCode");
        taxRate = object.optDouble("taxRate",0.0);
        preTaxAmt = object.optLong("preTaxAmt");
        taxAmount = object.optLong("taxAmount");
        afterTaxAmt = object.optLong("afterTaxAmt");
        wipeZeroAmt = object.optLong("wipeZeroAmt");
        isCollTax = object.optString("isCollTax");

        // The detail list is replaced only when the array exists and is non-empty; otherwise the
        // list the object already held is kept. Entries that are not JSON objects are skipped, so
        // the list may be shorter than the array.
        JSONArray jsonArray = object.optJSONArray("taxDetailInfoList");
        if (jsonArray != null && jsonArray.length() > 0) {
            List<TaxDetailInfoModel> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    TaxDetailInfoModel taxDetailInfoModel = new TaxDetailInfoModel();
                    taxDetailInfoModel.parseWithJSON(jsonObject);
                    list.add(taxDetailInfoModel);
                }
            }
            taxDetailInfoList = list;
        }
    }

    /**
     * Keys whose value is null, such as an unset taxType, are left out, because JSONObject.put
     * with a null value removes the key. A null or empty detail list writes no taxDetailInfoList
     * key. A NaN or infinite taxRate makes put throw, so the returned object then lacks every key
     * after taxRate.
     */
    public JSONObject toJSONObject () {
        JSONObject object = new JSONObject();

        try {
            object.put("taxTypeId", taxTypeId);
            object.put("taxType", taxType);
            object.put("taxTypeName", taxTypeName);
            object.put("taxRateCode", taxRateCode);
            object.put("taxRate", taxRate);
            object.put("preTaxAmt", preTaxAmt);
            object.put("taxAmount", taxAmount);
            object.put("afterTaxAmt", afterTaxAmt);
            object.put("wipeZeroAmt", wipeZeroAmt);
            object.put("isCollTax", isCollTax);
            if (taxDetailInfoList != null && !taxDetailInfoList.isEmpty()) {
                JSONArray taxDetailInfoListJSONArray = new JSONArray();
                for (TaxDetailInfoModel model : taxDetailInfoList) {
                    taxDetailInfoListJSONArray.put(model.toJSONObject());
                }
                object.put("taxDetailInfoList", taxDetailInfoListJSONArray);
            }
        } catch (Exception e) {
            // Failures are only printed, so callers always get an object back, possibly only
            // partly filled.
            e.printStackTrace();
        }


        return object;
    }

    /**
     * 是否是外加
     */
    public boolean isTaxOut(){
        // Only the exact code "02" counts; "01", "03", null or any other value give false.
        return "02".equals(taxType);
    }
    public long getTaxTypeId() {
        return taxTypeId;
    }

    public void setTaxTypeId(long taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getTaxTypeStr() {
        // Any taxType other than "02", including null, selects R.string.nei.
        return I18nUtils.getString(isTaxOut() ? R.string.wai : R.string.nei);
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxTypeName() {
        return taxTypeName;
    }

    public void setTaxTypeName(String taxTypeName) {
        this.taxTypeName = taxTypeName;
    }

    public String getTaxRateCode() {
        return taxRateCode;
    }

    public void setTaxRateCode(String taxRateCode) {
        this.taxRateCode = taxRateCode;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public long getPreTaxAmt() {
        return preTaxAmt;
    }

    public void setPreTaxAmt(long preTaxAmt) {
        this.preTaxAmt = preTaxAmt;
    }

    public long getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(long taxAmount) {
        this.taxAmount = taxAmount;
    }

    public long getAfterTaxAmt() {
        return afterTaxAmt;
    }

    public void setAfterTaxAmt(long afterTaxAmt) {
        this.afterTaxAmt = afterTaxAmt;
    }

    public long getWipeZeroAmt() {
        return wipeZeroAmt;
    }

    public void setWipeZeroAmt(long wipeZeroAmt) {
        this.wipeZeroAmt = wipeZeroAmt;
    }

    public String getIsCollTax() {
        return isCollTax;
    }

    public void setIsCollTax(String isCollTax) {
        this.isCollTax = isCollTax;
    }

    public List<TaxDetailInfoModel> getTaxDetailInfoList() {
        return taxDetailInfoList;
    }

    public void setTaxDetailInfoList(List<TaxDetailInfoModel> taxDetailInfoList) {
        this.taxDetailInfoList = taxDetailInfoList;
    }

    /**
     * One order line's tax detail; parseWithJSON reads the same key names that toJSONObject
     * writes, with taxTypeId written as text.
     */
    public static class TaxDetailInfoModel extends BaseModel {
        private long detailNo; //订单明细编号
        private String thirdDetailNo; //外部订单明细编号
        private String lightThirdDetailNo; //光每订单明细编号
        private long goodsId = 0L; //商品ID(对应商品档案ID)
        private String goodsName; //商品名称
        private long preTaxAmt = 0L;//未税金额
        private double goodsNumber = 0.0;//商品数量
        /**
         * Null means no amount was supplied; toJSONObject then omits the key rather than writing
         * zero.
         */
        private BigDecimal taxAmount = null;//税额
        private BigDecimal freeTaxAmount = null;//免税额
        private Long taxTypeId = null;
        /**
         * As in the outer parser, missing numeric keys become zero and missing string keys become
         * empty strings.
         */
        public void parseWithJSON(JSONObject object ){
            detailNo = object.optLong("detailNo");
            thirdDetailNo = object.optString("thirdDetailNo");
            lightThirdDetailNo = object.optString("lightThirdDetailNo");
            goodsId = object.optLong("goodsId");
            goodsName = object.optString("goodsName");
            preTaxAmt = object.optLong("preTaxAmt",0L);
            goodsNumber = object.optDouble("goodsNumber",0.0);
            // optLong returns a primitive that is boxed here, so taxTypeId is never null after
            // parsing, even when the key is missing; it is null only on an object that was neither
            // parsed nor set.
            taxTypeId = object.optLong("taxTypeId",0);
            // Amounts arrive as strings and are kept as BigDecimal so the exact scale survives,
            // e.g. "1.20" stays 1.20. A missing key, a JSON null or "" gives null. Text that is not
            // a number makes the BigDecimal constructor throw NumberFormatException, which is not
            // caught here.
            String taxAmountStr = object.isNull("taxAmount") ? null : object.optString("taxAmount",null);

            taxAmount = !TextUtils.isEmpty(taxAmountStr) ? new BigDecimal(taxAmountStr) : null;

            String freeTaxAmountStr = object.isNull("freeTaxAmount") ? null : object.optString("freeTaxAmount",null);
            freeTaxAmount = !TextUtils.isEmpty(freeTaxAmountStr) ? new BigDecimal(freeTaxAmountStr) : null;
        }

        public JSONObject toJSONObject () {
            JSONObject object = new JSONObject();

            try {
                object.put("detailNo", detailNo);
                object.put("thirdDetailNo", thirdDetailNo);
                object.put("lightThirdDetailNo", lightThirdDetailNo);
                object.put("goodsId", goodsId);
                object.put("goodsName", goodsName);
                object.put("preTaxAmt", preTaxAmt);
                object.put("goodsNumber", goodsNumber);
                // toPlainString avoids exponent notation, so an amount held as 1E+2 is written as
                // "100"; a null amount drops the key, because put with null removes it.
                object.put("taxAmount", taxAmount != null ? taxAmount.toPlainString() : null);
                object.put("freeTaxAmount", freeTaxAmount != null ? freeTaxAmount.toPlainString() : null);
                // taxTypeId is written as decimal text rather than as a JSON number, unlike
                // goodsId and detailNo.
                object.put("taxTypeId", taxTypeId != null ? taxTypeId.toString() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return object;
        }

        public long getDetailNo() {
            return detailNo;
        }

        public void setDetailNo(long detailNo) {
            this.detailNo = detailNo;
        }

        public String getThirdDetailNo() {
            return thirdDetailNo;
        }

        public void setThirdDetailNo(String thirdDetailNo) {
            this.thirdDetailNo = thirdDetailNo;
        }

        public String getLightThirdDetailNo() {
            return lightThirdDetailNo;
        }

        public void setLightThirdDetailNo(String lightThirdDetailNo) {
            this.lightThirdDetailNo = lightThirdDetailNo;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public long getPreTaxAmt() {
            return preTaxAmt;
        }

        public void setPreTaxAmt(long preTaxAmt) {
            this.preTaxAmt = preTaxAmt;
        }

        public double getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(double goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public BigDecimal getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(BigDecimal taxAmount) {
            this.taxAmount = taxAmount;
        }

        public BigDecimal getFreeTaxAmount() {
            return freeTaxAmount;
        }

        public void setFreeTaxAmount(BigDecimal freeTaxAmount) {
            this.freeTaxAmount = freeTaxAmount;
        }

        public Long getTaxTypeId() {
            return taxTypeId;
        }

        public void setTaxTypeId(Long taxTypeId) {
            this.taxTypeId = taxTypeId;
        }
    }
}
