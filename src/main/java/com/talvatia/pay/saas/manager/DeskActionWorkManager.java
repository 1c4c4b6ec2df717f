package com.talvatia.pay.saas.manager;

import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

/**
 * 桌台操作：桌台暂存的待下单商品
 */
public class DeskActionWorkManager {
    private static final DeskActionWorkManager INSTANCE = new DeskActionWorkManager();

    public static DeskActionWorkManager getInstance() {
        return INSTANCE;
    }

    /** 清空桌台暂存的购物车商品 */
    public void clearCartProductList(DeskInfoModel deskInfoModel) {
        MmkvUtil.put("DESK_CART_" + deskInfoModel.getTermId(), "");
    }
}
