package com.talvatia.pay.saas.fragment.heavyMeal;

import com.talvatia.pay.saas.fragment.BaseFragment;

/**
 * 重餐桌台列表页（台球版主界面只声明其字段）
 */
public class HeavyDeskListFragment extends BaseFragment {
}
