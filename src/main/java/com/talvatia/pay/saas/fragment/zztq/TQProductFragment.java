/*
 * Two modes chosen by menu. "1" lists local products, skipping temp goods, with price and unit.
 * Any other value shows timing text for the bound desk. Every entry point goes through show(),
 * which first cancels the pending tick. In timing mode, timingText reschedules the tick for the
 * next whole minute, and onPause cancels it.
 */
package com.talvatia.pay.saas.fragment.zztq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.utils.FormatUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 点餐页：菜单 "0" 计时（绑定桌台的开台时间与时长），"1" 商品（本地商品库）
 */
public class TQProductFragment extends BaseFragment {
    private DeskInfoModel desk;
    /**
     * Any value other than "1" selects timing, so "0" is never compared directly.
     */
    private String menu = "0";
    private TextView tvTiming;
    private ListView lvGoods;
    /** 显示中的已计时分钟随时钟更新 */
    private final Runnable tick = this::show;

    public static TQProductFragment newInstance(DeskInfoModel desk) {
        TQProductFragment fragment = new TQProductFragment();
        fragment.desk = desk;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tq_product, container, false);
        tvTiming = view.findViewById(R.id.tv_timing);
        lvGoods = view.findViewById(R.id.lv_goods);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示，及从设置页回到主界面时显示新绑定的桌台
        show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // tvTiming is null before onCreateView; the tick is queued only on that view.
        if (tvTiming != null) {
            tvTiming.removeCallbacks(tick);
        }
    }

    @Override
    public void onResumeCommon() {
        show();
    }

    /** 重新显示绑定桌台（本地桌台表中的状态） */
    public void refreshDesk() {
        show();
    }

    public void switchMenu(String menu) {
        this.menu = menu;
        show();
    }

    private void show() {
        if (tvTiming == null) {
            return;
        }
        // Clearing first keeps at most one tick queued, since timingText may post another.
        tvTiming.removeCallbacks(tick);
        boolean goods = "1".equals(menu);
        tvTiming.setVisibility(goods ? View.GONE : View.VISIBLE);
        lvGoods.setVisibility(goods ? View.VISIBLE : View.GONE);
        if (goods) {
            List<String> lines = new ArrayList<>();
            for (ProductModel p : SqliteProductManager.getInstance().findAllProduct()) {
                if (!p.isTempGood()) {
                    lines.add(p.getGoodsName() + "    " + FormatUtils.formatSymbolMoneyFen(p.getPrice()) + "/" + p.getUnitName());
                }
            }
            lvGoods.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
        } else {
            tvTiming.setText(timingText());
        }
    }

    private String timingText() {
        // 设置页可能已改绑桌台
        DeskInfoModel bound = ObjectJsonMapper.parseJsonObject(MmkvUtil.get("TQ_BIND_TABLE", ""), DeskInfoModel.class);
        if (bound != null) {
            desk = bound;
        }
        if (desk == null) {
            return I18nUtils.getString(R.string.zhuo_tai_bwei_bang_ding);
        }
        // A local desk row with the same termId then replaces it, supplying the current state and
        // open time.
        DeskInfoModel local = SqliteProductManager.getInstance().findDeskInfo(desk.getTermId());
        if (local != null) {
            desk = local;
        }
        String text = desk.getTableNm() + "\n";
        // State "00" returns early, so no tick is scheduled and the text stays until the next
        // show().
        if ("00".equals(desk.getTableState())) {
            return text + I18nUtils.getString(R.string.wei_kai_tai);
        }
        text += I18nUtils.getString(R.string.kai_tai) + " " + StringHelp.formatDate(desk.getOpenTm());
        try {
            // Parsed as yyyyMMddHHmmss in the device time zone. A null or malformed openTm throws
            // and is caught below, so no minutes line and no tick are added.
            Date open = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(desk.getOpenTm());
            long elapsed = System.currentTimeMillis() - open.getTime();
            // Minutes round down: 150,000 ms elapsed shows 2.
            text += "\n" + String.format(I18nUtils.getString(R.string.yi_ji_shi_fen_zhong), elapsed / 60_000);
            // Waits for the next whole minute since opening: 150,000 ms elapsed gives 60,000 -
            // 30,000 = 30,000 ms.
            tvTiming.postDelayed(tick, 60_000 - elapsed % 60_000);
        } catch (Exception e) {
            // 开台时间缺失时只显示已开台
        }
        return text;
    }
}
