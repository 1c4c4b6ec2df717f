/*
 * Turns a cart product into an order-line parameter and creates random detail numbers for
 * third-party lines.
 */
package com.talvatia.pay.saas.cart;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.params.OrderParams;

import java.util.UUID;

/**
 * 购物车商品转下单参数
 */
public class CartHelps {

    /**
     * Copies the product's goods, price and discount fields one for one; the quantity comes from
     * count rather than from the product, so one ProductModel can be sent with any amount.
     */
    public static OrderParams.ProductParam cartProductToParam(ProductModel product, double count) {
        OrderParams.ProductParam pp = new OrderParams.ProductParam();
        pp.goodsId = product.getGoodsId();
        pp.goodsSn = product.getGoodsSn();
        pp.goodsName = product.getGoodsName();
        pp.goodsPluCode = product.getGoodsPluCode();
        pp.goodsNumber = count;
        pp.price = product.getPrice();
        pp.discountPrice = product.getDiscountPrice();
        pp.goodsSpecsAmt = product.getGoodsSpecsAmt();
        pp.cashierDisAmt = product.getCashierDisAmt();
        pp.cashierDiscount = product.getCashierDiscount();
        pp.priceDuration = product.getPriceDuration();
        pp.tempGoods = product.getTempGoods();
        pp.sellState = product.getSellState();
        pp.takeOut = product.getTakeOut();
        pp.detailType = product.getDetailType();
        pp.fixedPriceGoods = product.getFixedPriceGoods();
        pp.dishCashierMemo = product.getDishCashierMemo();
        return pp;
    }

    /** 新的第三方明细号，scene 为来源场景（记日志） */
    public static String newThirdDetailNo(String scene) {
        // A random UUID with its dashes removed gives 32 hexadecimal characters; uniqueness rests
        // on UUID randomness, not on any counter.
        String no = UUID.randomUUID().toString().replace("-", "");
        XLog.d(scene + " 明细号 " + no);
        return no;
    }
}
