package com.talvatia.pay.saas.manager;

import android.os.Handler;
import android.os.Looper;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.model.DeskInfoModel;

/**
 * 桌台状态：本地桌台的刷新与统计（tableState 00 为空闲，其它为使用中）
 */
public class DeskStateManager {
    private static final DeskStateManager INSTANCE = new DeskStateManager();
    private static final long REFRESH_DELAY_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshAllDesk = () -> DataManager.getInstance().loadDeskList(status -> {
        if (status.success) {
            SqliteProductManager.getInstance().saveDesks(status.obj);
            calcDeskList();
        }
    });

    public static DeskStateManager getInstance() {
        return INSTANCE;
    }

    /** 稍后从服务端取全部桌台（连续调用只取一次） */
    public void waitRefreshAllDesk() {
        handler.removeCallbacks(refreshAllDesk);
        handler.postDelayed(refreshAllDesk, REFRESH_DELAY_MS);
    }

    /** 统计本地桌台的空闲数与使用数 */
    public void calcDeskList() {
        int free = 0, used = 0;
        for (DeskInfoModel desk : SqliteProductManager.getInstance().findAllDesk()) {
            if ("00".equals(desk.getTableState())) {
                free++;
            } else {
                used++;
            }
        }
        XLog.i("桌台统计：空闲 " + free + "，使用中 " + used);
    }

    /** 桌台状态变化后更新本地桌台并重新统计 */
    public void updateDeskModel(DeskInfoModel desk) {
        SqliteProductManager.getInstance().saveOrUpdateDesk(desk);
        calcDeskList();
    }
}
