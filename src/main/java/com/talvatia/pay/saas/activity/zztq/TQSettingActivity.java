/*
 * Screen for binding this device to one table. It fills the list from the local desk table and
 * fetches the store's tables from the server only when that table is empty, redrawing once they
 * are saved. Tapping a row stores that table, posts a bus message and closes the screen. showDesks
 * also shows the currently bound table, read back from the same storage key.
 */
package com.talvatia.pay.saas.activity.zztq;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.translate.I18nUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置：本机绑定桌台。列出门店桌台（本地桌台表，为空时从服务端取），
 * 选中的存为 MMKV "TQ_BIND_TABLE"（DeskInfoModel 的 JSON）并发消息 85
 */
public class TQSettingActivity extends BaseActivity {
    /**
     * Backing list for the ListView; its order matches the adapter rows, so a click position
     * indexes straight into it.
     */
    private final List<DeskInfoModel> desks = new ArrayList<>();
    private TextView tvBindTable;
    private ListView lvDesk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_tq_setting, null);
        setContentView(root);
        // Views are looked up here rather than in initViews because showDesks below needs them
        // before onCreate returns.
        tvBindTable = root.findViewById(R.id.tv_bind_table);
        lvDesk = root.findViewById(R.id.lv_desk);
        lvDesk.setOnItemClickListener((parent, view, position, id) -> bind(desks.get(position)));
        showDesks();
        // 本地还没有桌台时从服务端取
        if (desks.isEmpty()) {
            // updateTqTableConfig saves the fetched tables locally first, so calling showDesks
            // again reads them from the local table.
            DataManager.getInstance().updateTqTableConfig(status -> {
                if (status.success) {
                    showDesks();
                } else {
                    toast(status.msg);
                }
            });
        }
    }

    private void showDesks() {
        // When parsing yields null the unbound text is shown; otherwise the prefix is shown
        // followed by the bound table's name.
        DeskInfoModel bound = ObjectJsonMapper.parseJsonObject(MmkvUtil.get("TQ_BIND_TABLE", ""), DeskInfoModel.class);
        tvBindTable.setText(bound == null ? I18nUtils.getString(R.string.zhuo_tai_bwei_bang_ding)
                : I18nUtils.getString(R.string.zhuo_tai_b) + bound.getTableNm());
        // Cleared and refilled on every call, so the second call after a server fetch does not
        // duplicate rows.
        desks.clear();
        desks.addAll(SqliteProductManager.getInstance().findAllDesk());
        List<String> names = new ArrayList<>();
        for (DeskInfoModel desk : desks) {
            names.add(desk.getTableNm() + "    " + desk.getAreaNm());
        }
        lvDesk.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void bind(DeskInfoModel desk) {
        MmkvUtil.put("TQ_BIND_TABLE", ObjectJsonMapper.toJson(desk));
        EventBusHelp.post(new BaseMessage(85));
        toast(I18nUtils.getString(R.string.bang_ding_cheng_gong));
        finish();
    }
}
