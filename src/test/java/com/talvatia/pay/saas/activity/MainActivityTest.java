/*
 * Tests the main screen after a real login against the shared server. Each test builds a fresh
 * MainActivity and waits for the first product and desk sync. Tests bind a desk through the
 * settings screen with bind, or write the binding straight into MMKV. Some tests edit the server's
 * live JSON state under its monitor and restore it in finally, because the server persists for the
 * whole JVM.
 */
package com.talvatia.pay.saas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvatia.pay.TestServer;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.ZztqApplication;
import com.talvatia.pay.saas.activity.zztq.TQSettingActivity;
import com.talvatia.pay.saas.dialog.VerifyPasswordDialog;
import com.talvatia.pay.saas.fragment.zztq.TQOrderFragment;
import com.talvatia.pay.saas.fragment.zztq.TQProductFragment;
import com.talvatia.pay.saas.fragment.zztq.TQScoreBoardFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.BooleanMessage;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import saasserver.SaasServer;

/** 主界面：页与底部/顶部标签、绑定桌台的顶部信息、呼叫服务员、设置（密码与绑定桌台）、toThere、键盘消息 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZztqApplication.class)
public class MainActivityTest {
    /**
     * Shared server whose state() tree tests read and edit directly.
     */
    private SaasServer server;
    /**
     * Kept so tests can drive lifecycle steps, configuration changes and new intents on the same
     * activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity act;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The callback is ignored; completion is detected by polling isLogin instead.
        LoginCtrl.getInstance().login("13800000001", "123456", status -> {
        });
        TestServer.await(() -> LoginCtrl.getInstance().isLogin());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup has already taken the activity through create, start, resume and visible, so its
        // views and fragments exist.
        act = controller.get();
        // 本地无商品时主界面下载商品与桌台
        TestServer.await(() -> !ProductSyncManager.getInstance().isSync()
                && SqliteProductManager.getInstance().findDeskInfo("D1001002") != null);
    }

    @After
    public void tearDown() {
        // Destroys the activity after each test. The server and its state, including edits that a
        // test failed to restore, carry over to the next test.
        controller.pause().stop().destroy();
    }

    /** 在设置页点选桌台 */
    private TQSettingActivity bind(Intent intent, String tableNm) {
        // Opens the settings screen with the given intent, where null means a plain launch. It
        // clicks the first row whose text starts with tableNm, tears the screen down and returns
        // the same instance, so callers can still check isFinishing on it.
        ActivityController<TQSettingActivity> c = Robolectric.buildActivity(TQSettingActivity.class, intent).setup();
        ListView list = c.get().findViewById(R.id.lv_desk);
        for (int i = 0; i < list.getCount(); i++) {
            if (((String) list.getItemAtPosition(i)).startsWith(tableNm)) {
                // Position and id are both passed as i.
                list.performItemClick(list.getChildAt(i), i, i);
                c.pause().stop().destroy();
                return c.get();
            }
        }
        // Reached only when no row starts with the name, so the failure message names the missing
        // desk.
        throw new AssertionError("no desk " + tableNm);
    }

    private String status() {
        // Reads the header's table-status text; several tests compare it before and after a
        // refresh.
        return act.binding.tvTableStatus.getText().toString();
    }

    @Test
    public void bottomTabsSwitchPages() {
        // Three pages, in the same order as the bottom tabs' indices 0, 1 and 2.
        assertEquals(3, act.binding.viewPager.getAdapter().getCount());
        assertTrue(act.fragments.get(0) instanceof TQProductFragment);
        assertTrue(act.fragments.get(1) instanceof TQScoreBoardFragment);
        assertTrue(act.fragments.get(2) instanceof TQOrderFragment);

        act.binding.scoreboardMv.performClick();
        assertEquals(1, act.binding.viewPager.getCurrentItem());
        assertTrue(act.binding.scoreboardMv.isSelected());
        assertFalse(act.binding.productMv.isSelected());
        // The top tabs apply only to the product page and are hidden rather than removed on other
        // pages.
        assertEquals(View.INVISIBLE, act.binding.llTopTabs.getVisibility());
        TextView left = act.fragments.get(1).getView().findViewById(R.id.tv_score_left);
        left.performClick();
        // One click on the left score takes it from its starting value to 1, so a fresh activity
        // starts the score at 0.
        assertEquals("1", left.getText().toString());

        act.binding.billMv.performClick();
        assertEquals(2, act.binding.viewPager.getCurrentItem());
        assertTrue(act.binding.billMv.isSelected());
        // With no desk bound, the order page's root is a single TextView showing the unbound
        // placeholder.
        assertEquals("桌台未绑定", ((TextView) act.fragments.get(2).getView()).getText().toString());

        act.binding.productMv.performClick();
        assertEquals(0, act.binding.viewPager.getCurrentItem());
        // Returning to the product page shows the top tabs again.
        assertEquals(View.VISIBLE, act.binding.llTopTabs.getVisibility());
    }

    /** 转屏由主界面自己处理：横屏隐藏底部栏，顶部与各页仍是绑定的桌台 */
    @Test
    public void rotationKeepsMainScreen() {
        // Binding first means the checks after rotation can tell whether the bound desk survived.
        bind(null, "2号台");
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange keeps the same instance only when the activity handles the change
        // itself; assertSame proves it was not recreated.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame(act, controller.get());
        // Global layout is dispatched by hand because the listener that hides the bottom bar runs
        // only on a layout pass.
        act.mRootView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, act.binding.bottomView.getVisibility());
        // Posting 43 on the bus makes the order page redraw. Text beginning with the table name
        // and a newline shows the binding is still in use after rotation.
        EventBus.getDefault().post(new BaseMessage(43));
        assertTrue(((TextView) act.fragments.get(2).getView()).getText().toString().startsWith("2号台\n"));
        assertEquals("桌台：2号台", act.binding.tvTableName.getText().toString());
    }

    @Test
    public void topTabsSwitchProductMenu() {
        View page = act.fragments.get(0).getView();
        ListView goods = page.findViewById(R.id.lv_goods);

        act.binding.tvTabGoods.performClick();
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_timing).getVisibility());
        // The first goods row begins with the first product of the synced fixture.
        assertTrue(((String) goods.getItemAtPosition(0)).startsWith("可乐"));
        for (int i = 0; i < goods.getCount(); i++) {
            // No row may start with the temporary-goods label, so those products are filtered out
            // of this list.
            assertFalse(((String) goods.getItemAtPosition(i)).startsWith("临时商品"));
        }
        // The selected top tab is marked only by a larger text size, which the two comparisons
        // check in both directions.
        assertTrue(act.binding.tvTabGoods.getTextSize() > act.binding.tvTabCoach.getTextSize());

        act.binding.tvTabCoach.performClick();
        assertEquals(View.GONE, goods.getVisibility());
        // The coach tab hides the goods list and shows the timing view, which reads the unbound
        // placeholder until a desk is bound.
        assertEquals("桌台未绑定", ((TextView) page.findViewById(R.id.tv_timing)).getText().toString());
        assertTrue(act.binding.tvTabCoach.getTextSize() > act.binding.tvTabGoods.getTextSize());
    }

    @Test
    public void tableHeaderFollowsBoundDesk() {
        // A fresh activity has no binding, so the header shows the unopened status, the unbound
        // name, and no call-waiter button.
        assertEquals("未开台", status());
        assertEquals("桌台未绑定", act.binding.tvTableName.getText().toString());
        assertEquals(View.GONE, act.binding.btnCallService.getVisibility());

        // 本地桌台表过时：先显示本地状态，消息 85 取回的服务端状态存入本地后，10 秒刷新时显示
        SqliteProductManager db = SqliteProductManager.getInstance();
        DeskInfoModel local = db.findDeskInfo("D1001002");
        local.setTableState("00");
        // Writing state "00" locally, while the server fixture holds a different state, makes the
        // first display come from local data only.
        db.saveOrUpdateDesk(local);
        bind(null, "2号台");
        assertEquals("桌台：2号台", act.binding.tvTableName.getText().toString());
        assertEquals("未开台", status());
        assertEquals("2号台\n未开台", ((TextView) act.fragments.get(0).getView().findViewById(R.id.tv_timing)).getText().toString());
        // The call-waiter button appears only once a desk is bound.
        assertEquals(View.VISIBLE, act.binding.btnCallService.getVisibility());

        // Waits until message 85's reply has overwritten the local state with the server's "02".
        TestServer.await(() -> "02".equals(db.findDeskInfo("D1001002").getTableState()));
        // idleFor advances the looper clock by 10 seconds, firing the periodic refresh that
        // finally shows the server's open time in the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("2026-01-01 14:00", status());
    }

    /** 计时页：从设置页回来即显示绑定的桌台，已计时分钟随时钟走 */
    @Test
    public void timingPageFollowsBindingAndClock() {
        SqliteProductManager db = SqliteProductManager.getInstance();
        // Pausing before binding and resuming afterwards mimics coming back from the settings
        // screen, which is when the page must pick up the binding.
        controller.pause();
        bind(null, "2号台");
        TestServer.await(() -> db.findOrder("A1001002") != null); // 消息 85 取回的桌台状态已存入本地
        controller.resume();
        TextView timing = act.fragments.get(0).getView().findViewById(R.id.tv_timing);
        // Three lines: table name, open time, then elapsed minutes.
        assertTrue(timing.getText().toString().startsWith("2号台\n开台 2026-01-01 14:00\n已计时 "));

        // 开台时间改为 5 分钟前（服务端与本地）：一分钟内页面按时钟重算
        String open = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 5 * 60_000));
        // Finds the desk node in the server's live state; edits to this node change what the
        // server returns.
        ObjectNode desk = null;
        for (JsonNode d : server.state().path("desks")) {
            if ("D1001002".equals(d.path("termId").asText())) desk = (ObjectNode) d;
        }
        // Every edit to the shared server state in these tests is made while holding its monitor.
        synchronized (server.state()) {
            desk.put("openTm", open);
        }
        try {
            // The local copy is saved from the same JSON, so the page recalculates without waiting
            // for another sync.
            db.saveOrUpdateDesk(ObjectJsonMapper.parseJsonObject(desk.toString(), DeskInfoModel.class));
            // A one-minute advance guarantees at least one recalculation. An open time 300,000 ms
            // before now should then read as 5 minutes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(timing.getText().toString(), timing.getText().toString().endsWith("已计时 5 分钟"));
        } finally {
            // Restores the fixture open time even if the assertion fails, since later tests share
            // the server.
            synchronized (server.state()) {
                desk.put("openTm", "20260101140000");
            }
        }
    }

    @Test
    public void callWaiter() {
        bind(null, "2号台");
        // The click opens a progress dialog that stays until the server replies, then closes.
        act.binding.btnCallService.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestServer.await(() -> "呼叫成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // The newest entry, at index size minus one, of the server's recorded calls must carry the
        // bound desk's id.
        assertEquals("D1001002", server.state().path("assistCalls").path(server.state().path("assistCalls").size() - 1).path("termId").asText());

        // 服务端不认识的桌台：显示服务端的消息
        MmkvUtil.put("TQ_BIND_TABLE", "{\"termId\":\"D9999999\",\"tableNm\":\"9号台\"}");
        // Posting 85 after rewriting the stored binding makes the screen use the unknown desk
        // before the next click.
        EventBus.getDefault().post(new BaseMessage(85));
        act.binding.btnCallService.performClick();
        TestServer.await(() -> "桌台不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsNeedPasswordAndBindDesk() {
        // The empty loop drains intents started at launch, since getNextStartedActivity removes
        // each one. That way the null check after a wrong password sees only what the dialog
        // starts.
        while (shadowOf(act).getNextStartedActivity() != null) {
            // 启动时的权限申请
        }
        act.binding.btnTopSetting.performClick();
        VerifyPasswordDialog dialog = (VerifyPasswordDialog) ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.et_password);
        password.setText("000000");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // A wrong password shows the server's message and leaves the dialog open with nothing
        // started.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());

        password.setText("123456");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // After the correct password the dialog closes itself, and the next started intent is the
        // settings screen.
        TestServer.await(() -> !dialog.isShowing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(TQSettingActivity.class.getName(), next.getComponent().getClassName());

        // Opening settings with the intent the dialog started reproduces how the real flow reaches
        // it.
        TQSettingActivity settings = bind(next, "1号台");
        assertTrue(settings.isFinishing());
        // The binding is stored in MMKV under TQ_BIND_TABLE as JSON; parsing it back gives the
        // chosen desk's id.
        assertEquals("D1001001", ObjectJsonMapper.parseJsonObject(MmkvUtil.get("TQ_BIND_TABLE", ""), DeskInfoModel.class).getTermId());
        assertEquals("桌台：1号台", act.binding.tvTableName.getText().toString());
    }

    @Test
    public void toThereOpensPage() throws Exception {
        MainActivity.toThere(act, 2);
        Intent intent = shadowOf(act).getNextStartedActivity();
        // An activity context adds no NEW_TASK flag.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // 运行中的主界面被复用（onNewIntent），不再叠一个
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, act.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        // newIntent delivers the intent to the running instance, as the system does for a
        // singleTask activity.
        controller.newIntent(intent);
        // Index 2 selects the bill page, and its bottom tab becomes selected too.
        assertEquals(2, act.binding.viewPager.getCurrentItem());
        assertTrue(act.binding.billMv.isSelected());

        // 非界面的 context 加新任务标志
        MainActivity.toThere(RuntimeEnvironment.getApplication(), 1);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page index travels in the "_index" extra; the default -1 would expose a missing
        // extra.
        assertEquals(1, intent.getIntExtra("_index", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Collects the value carried by every message with what 87, in arrival order. EventBus
     * requires subscriber methods to be public.
     */
    public static class KeyboardCatcher {
        final List<Boolean> shown = new ArrayList<>();

        @Subscribe
        public void on(BaseMessage msg) {
            // All other bus messages are ignored, so unrelated traffic during the test does not
            // affect the list.
            if (msg.what == 87) {
                shown.add(((BooleanMessage) msg).value);
            }
        }
    }

    @Test
    public void keyboardPostsMessage87() {
        KeyboardCatcher catcher = new KeyboardCatcher();
        EventBus.getDefault().register(catcher);
        View decor = act.getWindow().getDecorView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // Shrinking the display by 200 px and dispatching a layout makes the window look covered
        // by a keyboard. Restoring the height and dispatching again makes it look uncovered,
        // giving true then false.
        display.setHeight(height - 200); // 键盘占去窗口下部
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        display.setHeight(height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // Unregistered before the assertion so the catcher does not stay on the default bus for
        // later tests.
        EventBus.getDefault().unregister(catcher);
        assertEquals(List.of(true, false), catcher.shown);
    }
}
