/*
 * Checks ShopKeeperAdapter's row rendering and button routing under Robolectric with the test
 * server. Rows are bound either in a real RecyclerView fed by the server's funcMenus or alone
 * through bind(), and row() flattens each one to "button | state | hint". The user saved through
 * LoginCtrl, the static CustomApplicaiton.shouldCompleteInfo and the menu's auth/open flags decide
 * the texts. Taps go through tap(), which advances the clock so each click passes the repeat-click
 * guard. Server-backed actions (cancel auth, JD unbind, recommend-code change) are checked both on
 * the local model and in the server state.
 */
package com.talvatia.pay.saas.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvatia.pay.TestServer;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.FuncMenuModel;
import com.talvatia.pay.saas.model.ShouldCompleteInfoModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.views.recyclerview.BaseHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import saasserver.SaasServer;

@RunWith(RobolectricTestRunner.class)
public class ShopKeeperAdapterTest {
    /**
     * User JSONs for the single-shop, merchant with shopId, merchant without shopId, and staff
     * cases; they differ only in roleType, shopId and shopCount.
     */
    private static final String SINGLE = "{\"roleType\":\"2\",\"shopId\":\"1001\",\"shopCount\":1}";
    private static final String MCHNT = "{\"roleType\":\"1\",\"shopId\":\"1001\",\"shopCount\":3}";
    private static final String MCHNT_NO_SHOP = "{\"roleType\":\"1\",\"shopCount\":3}";
    private static final String STAFF = "{\"roleType\":\"3\",\"shopId\":\"1001\",\"shopCount\":3}";

    private SaasServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 列表显示服务端的菜单行；确认取消抖音团购的买单授权后，服务端清除开通标志，该行重画为未开通 */
    @Test
    public void showsRowsAndCancelsAuthThroughServer() {
        login(SINGLE);
        List<FuncMenuModel> menus = new ArrayList<>();
        // Menus are parsed from the server state's own JSON, so the model at index 2 carries the
        // same id and flags the server later changes.
        for (JsonNode m : server.state().path("shopKeeper").path("funcMenus")) {
            menus.add(ObjectJsonMapper.parseJsonObject(m.toString(), FuncMenuModel.class));
        }
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new ShopKeeperAdapter(menus, R.layout.item_shop_keeper_menu));
        activity.setContentView(rv);
        // Idle lets the RecyclerView lay out its children before getChildAt and
        // findViewHolderForAdapterPosition are used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资料补充", text(rv.getChildAt(0), R.id.funcNameTv));
        View douyin = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("抖音团购", text(douyin, R.id.funcNameTv));
        assertEquals("取消授权* | 团购已开通 买单已开通 | -", row(douyin));

        tap(douyin);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("抖音团购,是否取消授权？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancel goes through the server asynchronously; once the local model's open flag
        // turns false, idling lets the row redraw as unopened.
        TestServer.await(() -> !menus.get(2).isOpen());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.state().path("shopKeeper").path("funcMenus").get(2).path("open").asBoolean());
        assertEquals("买单授权 | 团购已开通 | -", row(rv.findViewHolderForAdapterPosition(2).itemView));
    }

    /** 京东外卖行：按用户（单店、商户级有/无门店、门店人员）和授权/开通状态给出按钮与提示 */
    @Test
    public void jdTakeOutRowPerUserAndState() {
        // Each case is user JSON (null means signed out), auth, open and the expected row. The
        // menu is always 700302060000 with button text 去开通, so any other button text comes from
        // the adapter.
        String[][] cases = {
                {SINGLE, "true", "true", "编辑* | - | 门店绑定京东外卖"},
                {SINGLE, "true", "false", "去绑定 | - | 门店未绑定京东外卖"},
                {SINGLE, "false", "false", "去开通 | - | 商户未授权京东外卖"},
                {MCHNT_NO_SHOP, "false", "false", "去开通 | - | 商户未授权京东外卖"},
                {MCHNT_NO_SHOP, "false", "true", "管理门店绑定 | - | 商户已授权京东外卖"},
                {MCHNT, "true", "true", "去解绑* | - | 门店已绑定京东外卖"},
                {MCHNT, "true", "false", "去绑定 | - | 门店未绑定京东外卖"},
                {MCHNT, "false", "false", "去开通 | - | 商户未授权京东外卖"},
                {STAFF, "false", "false", "- | 商户未授权京东外卖 | -"},
                {null, "true", "true", "去开通 | - | -"},
        };
        for (String[] c : cases) {
            if (c[0] == null) {
                LoginCtrl.getInstance().saveUser(null);
            } else {
                login(c[0]);
            }
            // The assertion message joins user, auth and open so a failing case can be identified.
            assertEquals(c[0] + c[1] + c[2], c[3], row(bind(menu(700302060000L, "去开通", c[1], c[2]))));
        }
    }

    /** 团购券与其它第三方授权菜单、普通菜单：开通/授权状态决定状态文字和按钮 */
    @Test
    public void couponAndAuthGroupRows() {
        // The same flags render differently per menu id. With both true, 700303010000 reports
        // group-buy and pay both opened, 700303020000 only 已授权, and 700304010000 hides the button
        // and shows 已申请.
        assertEquals("取消授权* | 团购已开通 买单已开通 | -", row(bind(menu(700303010000L, "去授权", "true", "true"))));
        assertEquals("买单授权 | 团购已开通 | -", row(bind(menu(700303010000L, "去授权", "true", "false"))));
        assertEquals("去授权 | - | -", row(bind(menu(700303010000L, "去授权", "false", "false"))));
        assertEquals("取消授权* | 已授权 | -", row(bind(menu(700303020000L, "去授权", "true", "true"))));
        assertEquals("去授权 | - | -", row(bind(menu(700303020000L, "去授权", "true", "false"))));
        assertEquals("- | 已申请 | -", row(bind(menu(700304010000L, "去申请", "true", "true"))));
        assertEquals("去开通 | - | -", row(bind(menu(700304010000L, "", "false", "false"))));
    }

    /** 资料补充行：按资料状态显示；商户号为空时用 LMAppConfig.mchntCd 拼进件地址 */
    @Test
    public void smsSupplementRowPerStatus() {
        login(SINGLE);
        String[][] cases = {
                {"0", "补充资料 | - | 资料不齐全，无法使用扫码收款，请补全资料。"},
                {"1", "- | 审核中 | -"},
                {"2", "- | 已完成 | -"},
                {"3", "去修改 | - | 资料审核失败，请修改资料后再提交。"},
                {"9", "- | - | -"},
        };
        // completeInfo's mchntCd is a single space, so the URL takes this value: with mobile 138
        // it becomes base + h5/incomePart?mchntCd=M0001&mobile=138. Status 9 hides every part of
        // the row.
        LMAppConfig.mchntCd = "M0001";
        for (String[] c : cases) {
            completeInfo("{\"mchntCd\":\" \",\"mobile\":\"138\",\"status\":\"" + c[0] + "\"}");
            FuncMenuModel m = menu(700301020000L, "", "false", "false");
            assertEquals(c[0], c[1], row(bind(m)));
            assertTrue(m.getMenuUrl(), m.getMenuUrl().startsWith(LMAppConfig.getBaseUrl() + "h5/incomePart?mchntCd=M0001&mobile=138"));
        }
    }

    /** 点击：京东解绑经服务端解绑该门店；编辑打开菜单页（连点只算一次）；待改推荐码时经服务端修改后再点打开进件页；资料未取到时打开菜单页 */
    @Test
    public void tapsRouteByButtonText() {
        login(MCHNT);
        JsonNode serverJd = null;
        for (JsonNode m : server.state().path("shopKeeper").path("funcMenus")) {
            if (m.path("menuId").asLong() == 700302060000L) serverJd = m;
        }
        ((ObjectNode) serverJd).put("open", true);
        try {
            FuncMenuModel jd = menu(700302060000L, "去开通", "true", "true");
            tap(bind(jd));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.await(() -> !jd.isOpen());
            assertFalse(serverJd.path("open").asBoolean());
        } finally {
            ((ObjectNode) serverJd).put("open", false);
        }

        login(SINGLE);
        View edit = bind(menu(700302060000L, "去开通", "true", "true"));
        tap(edit);
        // This second click has no clock advance, so the repeat-click guard drops it and only one
        // activity start is recorded.
        edit.findViewById(R.id.actionBtn).performClick();
        assertEquals(LMAppConfig.getBaseUrl() + "h5/jdTakeOut", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With changeInviterFlag 1, the first tap opens the recommend-code dialog instead of a
        // page. Once the server stores R8888 and needChangeInviter() turns false, the next tap
        // opens h5/incomePart.
        completeInfo("{\"mchntCd\":\"M1\",\"mobile\":\"138\",\"status\":\"0\",\"changeInviterFlag\":\"1\"}");
        View sms = bind(menu(700301020000L, "", "false", "false"));
        tap(sms);
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.recommendCodeEt)).setText("R8888");
        change.findViewById(R.id.confirmTv).performClick();
        TestServer.await(() -> !CustomApplicaiton.shouldCompleteInfo.needChangeInviter());
        assertEquals("R8888", server.state().path("shopKeeper").path("completeInfo").path("recommendCode").asText());
        tap(sms);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("h5/incomePart"));

        // With no complete info loaded, the supplement row falls back to the menu's own URL,
        // h5/jdTakeOut from menu().
        CustomApplicaiton.shouldCompleteInfo = null;
        tap(bind(menu(700301020000L, "", "false", "false")));
        assertEquals(LMAppConfig.getBaseUrl() + "h5/jdTakeOut", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void login(String userJson) {
        LoginCtrl.getInstance().saveUser(ObjectJsonMapper.parseJsonObject(userJson, UserModel.class));
    }

    private void completeInfo(String json) {
        CustomApplicaiton.shouldCompleteInfo = ObjectJsonMapper.parseJsonObject(json, ShouldCompleteInfoModel.class);
    }

    private FuncMenuModel menu(long id, String actionName, String auth, String open) {
        // auth and open are spliced in unquoted, so callers pass "true" or "false" and they parse
        // as JSON booleans; menuUrl is always h5/jdTakeOut.
        return ObjectJsonMapper.parseJsonObject("{\"menuId\":" + id + ",\"menuName\":\"m\",\"actionName\":\"" + actionName
                + "\",\"menuUrl\":\"h5/jdTakeOut\",\"auth\":" + auth + ",\"open\":" + open + "}", FuncMenuModel.class);
    }

    private View bind(FuncMenuModel m) {
        List<FuncMenuModel> list = new ArrayList<>();
        list.add(m);
        ShopKeeperAdapter adapter = new ShopKeeperAdapter(list, R.layout.item_shop_keeper_menu);
        // Creates and binds a holder directly with a throwaway FrameLayout parent, so a row is
        // checked without a RecyclerView or layout pass.
        BaseHolder<FuncMenuModel> holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    /** 按下行按钮，与上次点击隔开防连点的间隔 */
    private void tap(View row) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.findViewById(R.id.actionBtn).performClick();
        // Idle lets work posted by the click finish before callers inspect dialogs or started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "按钮文字(*灰色) | 状态文字 | 提示"，隐藏的为 - */
    private static String row(View row) {
        TextView btn = row.findViewById(R.id.actionBtn);
        // The button counts as gray when its background was created from bg_gray_round_btn; that
        // becomes the * suffix.
        boolean gray = shadowOf(btn.getBackground()).getCreatedFromResId() == R.drawable.bg_gray_round_btn;
        return (btn.getVisibility() == View.VISIBLE ? btn.getText() + (gray ? "*" : "") : "-")
                + " | " + text(row, R.id.openStateTv) + " | " + text(row, R.id.hintTv);
    }

    private static String text(View row, int id) {
        TextView tv = row.findViewById(id);
        // Hidden views read as -, so one string captures both text and visibility.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "-";
    }
}
