package com.talvatia.pay.saas.manager;

import android.os.Handler;
import android.os.Looper;

import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.ProductModel;

/**
 * 商品增量同步：取本地最新商品之后更新的商品存入本地库
 */
public class ProductSyncManager {
    private static final long DELAY_MS = 30_000;
    private static ProductSyncManager instance;
    private final CustomApplicaiton app = CustomApplicaiton.applicaiton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable syncRunnable = this::nowUpdateProduct;
    private boolean sync = false;

    /** 应用对象变化（测试中每次新建）时重建，与 SqliteProductManager 一致 */
    public static synchronized ProductSyncManager getInstance() {
        if (instance == null || instance.app != CustomApplicaiton.applicaiton) {
            instance = new ProductSyncManager();
        }
        return instance;
    }

    /** 是否正在同步 */
    public boolean isSync() {
        return sync;
    }

    public void nowUpdateProduct() {
        handler.removeCallbacks(syncRunnable);
        if (sync || !LoginCtrl.getInstance().isLogin()) {
            return;
        }
        sync = true;
        ProductModel newest = SqliteProductManager.getInstance().getNewProduct();
        DataManager.getInstance().loadProductList(newest == null ? null : newest.getUpdateTm(), status -> {
            if (status.success) {
                SqliteProductManager.getInstance().saveProducts(status.obj, false);
            }
            sync = false;
        });
    }

    /** 稍后同步，避开启动时的界面初始化 */
    public void delayedUpdateProduct() {
        handler.removeCallbacks(syncRunnable);
        handler.postDelayed(syncRunnable, DELAY_MS);
    }
}
