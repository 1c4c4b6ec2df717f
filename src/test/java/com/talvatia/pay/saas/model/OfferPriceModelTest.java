/*
 * OfferPriceModel shows a cent amount as signed yuan text with a symbol: -150 becomes "-¥1.50" and
 * 123405 becomes "¥1234.05". The text is cached, so getValue still gives "-¥1.50" after
 * setPrice(99900).
 */
package com.talvatia.pay.saas.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OfferPriceModelTest {
    @Test
    public void valueIsSignedMoneyWithSymbolAndCached() {
        OfferPriceModel discount = new OfferPriceModel("优惠", -150);
        assertEquals("-¥1.50", discount.getValue());
        discount.setPrice(99900);
        assertEquals("-¥1.50", discount.getValue());
        assertEquals("¥1234.05", new OfferPriceModel("台费", 123405).getValue());
        assertEquals(2, discount.getType());
    }
}
