/*
 * Singleton list of live BaseActivity instances used as a stack. The last one added counts as
 * current; it is used for showing progress and for closing everything.
 */
package com.talvatia.pay.saas;

import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.translate.I18nUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：BaseActivity 创建时加入、销毁时移除，最后加入的为当前界面
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<BaseActivity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public BaseActivity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 在当前界面显示进度框 */
    public void showDialog() {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.showProgress(I18nUtils.getString(R.string.jia_zai_zhong));
        }
    }

    public void dismissDialog() {
        // Dismissal covers every tracked activity, not just the current one, so a progress dialog
        // shown earlier on another activity is closed too.
        for (BaseActivity activity : activities) {
            activity.dismissProgress();
        }
    }

    /** 关闭所有界面 */
    public void exitApp() {
        // Iterates over a copy because finishing an activity may lead to removeActivity changing
        // the list during the loop.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
