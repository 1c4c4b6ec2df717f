package com.talvatia.pay.saas.manager;

import android.os.Handler;
import android.os.Looper;

import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.params.GroupCouponParams;

/**
 * 订单团购券同步任务：子线程同步并保存订单，结果回到主线程
 */
public class OrderCouponDisWork {
    private final GroupCouponParams groupCouponParams;

    public OrderCouponDisWork(GroupCouponParams groupCouponParams) {
        this.groupCouponParams = groupCouponParams;
    }

    public void onWork(OnDataListener<OrderModel> onDataListener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpStatus<OrderModel> state = AppCouponManager.getInstance().padGroupCouponSync(groupCouponParams);
            main.post(() -> onDataListener.callBack(state));
        }).start();
    }
}
