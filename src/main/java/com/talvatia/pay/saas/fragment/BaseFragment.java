package com.talvatia.pay.saas.fragment;

import androidx.fragment.app.Fragment;

/**
 * 主界面各页的基类
 */
public class BaseFragment extends Fragment {
    /** 切到本页时调用，子类据此刷新内容 */
    public void onResumeCommon() {
    }
}
