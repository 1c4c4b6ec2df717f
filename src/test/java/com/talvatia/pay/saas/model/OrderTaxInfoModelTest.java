/*
 * An order tax record goes through parseWithJSON, then toJSONObject, then parseWithJSON again. The
 * amounts, rate, collect flag and detail lines must survive the trip, and getTaxTypeStr must map
 * the tax type code to its label.
 */
package com.talvatia.pay.saas.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvatia.pay.saas.CustomApplicaiton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplicaiton.class)
public class OrderTaxInfoModelTest {
    @Test
    public void jsonRoundTripAndTaxTypeText() throws Exception {
        OrderTaxInfoModel tax = new OrderTaxInfoModel();
        // The detail list also holds the bare number 5. The size check after the round trip shows
        // that only object entries are kept as lines.
        tax.parseWithJSON(new JSONObject("{\"taxTypeId\":3,\"taxType\":\"02\",\"taxRate\":0.06,"
                + "\"preTaxAmt\":1000,\"taxAmount\":60,\"afterTaxAmt\":1060,\"isCollTax\":\"1\","
                + "\"taxDetailInfoList\":[{\"detailNo\":7,\"goodsName\":\"可乐\",\"goodsNumber\":2,"
                + "\"taxAmount\":\"1.20\",\"freeTaxAmount\":null,\"taxTypeId\":\"3\"},5]}"));

        OrderTaxInfoModel back = new OrderTaxInfoModel();
        back.parseWithJSON(tax.toJSONObject());
        assertEquals(1060, back.getAfterTaxAmt());
        assertEquals(0.06, back.getTaxRate(), 0);
        assertEquals("1", back.getIsCollTax());
        assertEquals(1, back.getTaxDetailInfoList().size());
        OrderTaxInfoModel.TaxDetailInfoModel line = back.getTaxDetailInfoList().get(0);
        assertEquals("可乐", line.getGoodsName());
        // taxAmount, given as the string "1.20", comes back as a decimal that keeps its two
        // places. The null freeTaxAmount stays null, and the string taxTypeId "3" becomes Long 3.
        assertEquals("1.20", line.getTaxAmount().toPlainString());
        assertNull(line.getFreeTaxAmount());
        assertEquals(Long.valueOf(3), line.getTaxTypeId());

        // Type "02" reads as 外, and after setTaxType("03") it reads as 内.
        assertEquals("外", back.getTaxTypeStr());
        back.setTaxType("03");
        assertEquals("内", back.getTaxTypeStr());
    }
}
