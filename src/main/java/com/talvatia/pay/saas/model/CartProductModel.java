package com.talvatia.pay.saas.model;

/**
 * 购物车中的一行：商品与数量
 */
public class CartProductModel extends BaseModel {
    private double count;
    private ProductModel productModel;

    public CartProductModel(double count, ProductModel productModel) {
        this.count = count;
        this.productModel = productModel;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public double getCount() {
        return count;
    }

    public void addCount(double more) {
        count += more;
    }
}
