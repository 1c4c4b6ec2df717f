/*
 * Single shared cart holding the products added since the last order was placed; callers read and
 * change the same list instance through getNewProductList.
 */
package com.talvatia.pay.saas.cart;

import com.talvatia.pay.saas.model.CartProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：尚未下单的新商品
 */
public class ShopCartManager {
    private static final ShopCartManager INSTANCE = new ShopCartManager();
    private final List<CartProductModel> newProductList = new ArrayList<>();

    public static ShopCartManager getInstance() {
        return INSTANCE;
    }

    public List<CartProductModel> getNewProductList() {
        // Returns the live list, not a copy, so changes made by callers show up in the cart
        // directly.
        return newProductList;
    }

    /**
     * @param newLine true 时总是另起一行；false 时同一商品（goodsSn 相同）累加数量
     */
    public void addProduct(CartProductModel cartProduct, boolean newLine) {
        // When merging, the first line with a matching goodsSn absorbs the new count and the
        // passed object is dropped; with no match it is appended as a new line.
        if (!newLine) {
            for (CartProductModel line : newProductList) {
                if (line.getProductModel().getGoodsSn() == cartProduct.getProductModel().getGoodsSn()) {
                    line.addCount(cartProduct.getCount());
                    return;
                }
            }
        }
        newProductList.add(cartProduct);
    }

    public void clearProducts() {
        newProductList.clear();
    }

    /** 带券加菜成功后清空（此购物车只存新商品，与 clearProducts() 相同） */
    public void clearProducts(boolean notify) {
        clearProducts();
    }
}
