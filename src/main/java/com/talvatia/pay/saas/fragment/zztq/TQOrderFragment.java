/*
 * Shows one text view with the bound desk's name and the order found in the local order table by
 * the desk's actionId. The desk comes from the constructor, from updateDeskInfo, or from the
 * TQ_BIND_TABLE entry in MMKV read in onResumeCommon. Every change ends in show(), which does
 * nothing until the view exists.
 */
package com.talvatia.pay.saas.fragment.zztq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.FormatUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.translate.I18nUtils;

/**
 * 订单页：绑定桌台本次开台的订单（本地订单表）
 */
public class TQOrderFragment extends BaseFragment {
    /**
     * Null means no bound desk; show() then displays the not-bound text.
     */
    private DeskInfoModel desk;
    private TextView tvOrder;

    public TQOrderFragment() {
    }

    public TQOrderFragment(DeskInfoModel desk) {
        this.desk = desk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is itself the TextView; the cast fails for any other root.
        tvOrder = (TextView) inflater.inflate(R.layout.fragment_tq_order, container, false);
        show();
        return tvOrder;
    }

    @Override
    public void onResumeCommon() {
        // 设置页可能已改绑桌台
        DeskInfoModel bound = ObjectJsonMapper.parseJsonObject(MmkvUtil.get("TQ_BIND_TABLE", ""), DeskInfoModel.class);
        if (bound != null) {
            desk = bound;
        }
        show();
    }

    /** 显示桌台在服务端的当前订单（桌台状态的回答把订单存入本地） */
    public void updateDeskInfo(DeskInfoModel desk) {
        this.desk = desk;
        // Shown first with the passed desk, then again after the answer, either with the server's
        // desk or, on failure, with the same one.
        show();
        if (desk == null) {
            return;
        }
        DataManager.getInstance().saasDeskState(desk.getTermId(), status -> {
            if (status.success) {
                this.desk = status.obj;
            }
            show();
        });
    }

    private void show() {
        if (tvOrder == null) {
            return;
        }
        if (desk == null) {
            tvOrder.setText(I18nUtils.getString(R.string.zhuo_tai_bwei_bang_ding));
            return;
        }
        // With an empty actionId no lookup is made. That case and a missing row both show the
        // no-order text under the desk name.
        OrderModel order = TextUtils.isEmpty(desk.getActionId()) ? null
                : SqliteProductManager.getInstance().findOrder(desk.getActionId());
        if (order == null) {
            tvOrder.setText(desk.getTableNm() + "\n" + I18nUtils.getString(R.string.zan_wu_ding_dan));
            return;
        }
        // The amount goes through formatSymbolMoneyFen, so orderAmt is taken in fen.
        tvOrder.setText(desk.getTableNm()
                + "\n" + I18nUtils.getString(R.string.ding_dan_hao) + order.getOrderNo()
                + "\n" + I18nUtils.getString(R.string.ding_dan_jin_e) + FormatUtils.formatSymbolMoneyFen(order.getOrderAmt()));
    }
}
