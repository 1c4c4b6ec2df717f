/*
 * Drives the power-bank features of MainActivity end to end under Robolectric, against the
 * SaasServer that TestServer starts. Each test binds table 2 through MMKV, logs in and calls
 * start(). It then acts through the button and the charge dialog (order()), cart charge items
 * (cart()), EventBus messages and board commands. Results are read from the status label, toasts,
 * MMKV keys and the server's order JSON. Port timers are driven by idling the main looper for
 * whole minutes. The board is one shared instance, so setUp closes both ports first, and tearDown
 * stops its keep-alive and deletes the server order that newOrder() added.
 */
package com.talvatia.pay.saas.activity;

import static com.talvatia.pay.saas.dialog.ChargeServiceDialog.ChargePortMode.BOTH;
import static com.talvatia.pay.saas.dialog.ChargeServiceDialog.ChargePortMode.LEFT;
import static com.talvatia.pay.saas.dialog.ChargeServiceDialog.ChargePortMode.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvatia.pay.TestServer;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.device.powerbank.PowerBankCommand;
import com.talvatia.pay.device.powerbank.PowerBankManager;
import com.talvatia.pay.mxzztq.R;
import com.talvatia.pay.saas.ZztqApplication;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.dialog.ChargeServiceDialog;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;

import saasserver.SaasServer;

/** 主界面的充电宝：探测与按钮、弹窗、下单开口、计时关口、消息 92/89、购物车充电商品、重启恢复 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZztqApplication.class)
public class PowerBankMainTest {
    /**
     * Table-2 binding that carries an actionId; the first test binds table 1 without one and gets
     * the open-table-first toast instead of the dialog.
     */
    private static final String OPEN_DESK = "{\"termId\":\"D1001002\",\"tableNm\":\"2号台\",\"actionId\":\"A1001002\"}";
    /**
     * One minute in milliseconds, the unit in which MMKV durations and cart item durations are
     * written here.
     */
    private static final long MIN = 60_000L;
    private final PowerBankManager board = PowerBankManager.getInstance();
    private SaasServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity act;
    /**
     * The server-side order node from newOrder(); tests read its detailList and orderAmt as the
     * app updates it, and tearDown removes exactly this node.
     */
    private ObjectNode order;

    @Before
    public void setUp() {
        server = TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 板子在整个 JVM 里只有一块：先把上个测试开着的口关掉
        board.setListener(null);
        board.openPort();
        board.sendCommand(PowerBankCommand.closeBoth());
        ShopCartManager.getInstance().clearProducts();
        // Login completes asynchronously against the server; the callback is ignored and the next
        // line waits on isLogin instead.
        LoginCtrl.getInstance().login("13800000001", "123456", s -> {
        });
        TestServer.await(() -> LoginCtrl.getInstance().isLogin());
        // Every test starts bound to table 2 unless it overwrites this key itself, as the first
        // test does.
        MmkvUtil.put("TQ_BIND_TABLE", OPEN_DESK);
    }

    @After
    public void tearDown() {
        // controller stays null when a test never reached start().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        board.stopKeepAlive();
        if (order != null) {
            // Uses the same monitor that newOrder() holds while adding. Removal compares by
            // reference (==), so only the node this test added is dropped, even if another order
            // has equal content.
            synchronized (server.state()) {
                for (Iterator<JsonNode> it = server.state().get("orders").elements(); it.hasNext(); ) {
                    if (it.next() == order) it.remove();
                }
            }
        }
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
        // All three conditions come true asynchronously after setup(); tests rely on the button
        // being visible before they click it.
        TestServer.await(() -> !ProductSyncManager.getInstance().isSync()
                && SqliteProductManager.getInstance().findDeskInfo("D1001002") != null
                && act.binding.btnPowerBank.getVisibility() == View.VISIBLE);
    }

    /** 2 号台本次开台的一张新订单（测试后从服务端删掉）；消息 85 取桌台状态时随之存入本地 */
    private void newOrder() {
        synchronized (server.state()) {
            ArrayNode orders = (ArrayNode) server.state().get("orders");
            // orders.addObject() runs before the size is read, so the size already counts the new
            // node. For example, with two existing orders it gives 889000000003, and each call
            // yields a distinct orderNo. The order uses OPEN_DESK's actionId and desk, with a zero
            // amount.
            order = orders.addObject().put("orderNo", 889000000000L + orders.size()).put("thirdOrderNo", "TQPB")
                    .put("parentOrderNo", "").put("actionId", "A1001002").put("tableTalvatiaId", "D1001002")
                    .put("deskName", "2号台").put("orderAmt", 0).put("orderState", "01");
            order.putArray("detailList");
        }
        // Message 85 makes the app fetch desk state, which stores this order locally. The wait
        // compares the stored orderNo for A1001002 with the new one, so a leftover local order
        // cannot satisfy it.
        EventBus.getDefault().post(new BaseMessage(85));
        TestServer.await(() -> SqliteProductManager.getInstance().findOrder("A1001002").getOrderNo()
                == order.path("orderNo").asLong());
    }

    private String label() {
        return act.binding.tvPowerBankStatus.getText().toString();
    }

    private void awaitLabel(String text) {
        TestServer.await(() -> text.equals(label()));
    }

    private static void awaitToast(String text) {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idleMin(long minutes) {
        // Advances the main looper clock and runs the port timers due in that span; for example,
        // idleMin(60) expires a one-hour package.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** 点按钮，在弹窗里选口和第 pkg 个套餐并确认 */
    private void order(ChargeServiceDialog.ChargePortMode mode, int pkg) {
        act.binding.btnPowerBank.performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // mode != RIGHT taps left and mode != LEFT taps right, so BOTH taps both port views.
        if (mode != RIGHT) root.findViewById(R.id.lv_left_port).performClick();
        if (mode != LEFT) root.findViewById(R.id.lv_right_port).performClick();
        root.findViewById(R.id.btn_select_package).performClick();
        // A short idle lets the package list lay out before getChildAt reads its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (pkg > 0) { // 第一个已预选
            ((RecyclerView) root.findViewById(R.id.lv_packages)).getChildAt(pkg).performClick();
        }
        root.findViewById(R.id.btn_confirm_order).performClick();
    }

    /** 购物车里的一件充电商品（临时商品模板） */
    private static void cart(String portMode, long durationMs) {
        // Each call starts from the temp-product template; goodsPluCode carries the port mode and
        // priceDuration the session length in ms.
        ProductModel p = SqliteProductManager.getInstance().findTempProduct();
        p.setDetailType("CUS_CHARGING_FEE");
        p.setGoodsPluCode(portMode);
        p.setPriceDuration(durationMs);
        ShopCartManager.getInstance().addProduct(new CartProductModel(1.0, p), true);
    }

    @Test
    public void probeShowsButtonAndEachFrameUpdatesLabelAndDialog() {
        // With table 1 bound without an actionId, the button still shows with the idle label, but
        // clicking it only toasts 请先开台.
        MmkvUtil.put("TQ_BIND_TABLE", "{\"termId\":\"D1001001\",\"tableNm\":\"1号台\"}");
        start();
        assertEquals("空闲", label());
        act.binding.btnPowerBank.performClick();
        assertEquals("请先开台", ShadowToast.getTextOfLatestToast());

        MmkvUtil.put("TQ_BIND_TABLE", OPEN_DESK);
        // Rebinding table 2 and posting 85 lets the dialog open. It stays open while board frames
        // arrive, so its right-port text is checked against the same frames as the label.
        EventBus.getDefault().post(new BaseMessage(85));
        act.binding.btnPowerBank.performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        board.sendCommand(PowerBankCommand.openRight());
        awaitLabel("右侧使用中");
        TextView right = root.findViewById(R.id.tv_right_charging_status);
        assertEquals("使用中", right.getText().toString());
        board.sendCommand(PowerBankCommand.openBoth());
        awaitLabel("两侧使用中");
        // After openBoth, closing only the right port leaves left on: the label reads 左侧使用中 and
        // the dialog's right status returns to 空闲.
        board.sendCommand(PowerBankCommand.closeRight(true));
        awaitLabel("左侧使用中");
        assertEquals("空闲", right.getText().toString());
        board.sendCommand(PowerBankCommand.closeBoth());
        awaitLabel("空闲");
    }

    @Test
    public void orderedPackagesOpenPortsAndTimersCloseThem() {
        start();
        order(LEFT, 0);
        // With no local order for the table, ordering is refused with this local toast.
        awaitToast("未找到有效订单，无法下单充电服务");
        // 本地订单服务端不认：显示服务端的消息，不开口
        SqliteProductManager.getInstance().saveOrUpdateOrder(ObjectJsonMapper.parseJsonObject(
                "{\"orderNo\":1,\"actionId\":\"A1001002\"}", OrderModel.class));
        order(LEFT, 0);
        awaitToast("订单不存在");
        assertEquals("空闲", label());

        newOrder();
        order(LEFT, 0);
        awaitToast("左侧充电口已开启");
        awaitLabel("左侧使用中");
        // After a real order, the left package is appended to the server order as a
        // CUS_CHARGING_FEE line named 1小时 with portMode LEFT in chargingMemo. The local amount
        // becomes 300, and MMKV keeps a 60-minute left duration.
        JsonNode line = order.path("detailList").path(0);
        assertEquals("CUS_CHARGING_FEE", line.path("detailType").asText());
        assertEquals("1小时", line.path("goodsName").asText());
        assertTrue(line.path("chargingMemo").asText().contains("\"portMode\":\"LEFT\""));
        assertEquals(300, SqliteProductManager.getInstance().findOrder("A1001002").getOrderAmt());
        assertEquals(60 * MIN, MmkvUtil.get("pb_left_dur_ms", 0L));

        // 左口开着再订右口 3 小时：发双口开启
        order(RIGHT, 1);
        awaitToast("双口充电已开启");
        awaitLabel("两侧使用中");
        // The amount goes from 300 to 1100, so the second (3-hour) package adds 800 to the same
        // order.
        assertEquals(1100, order.path("orderAmt").asLong());

        // The one-hour left timer closes only left; the right 3-hour session needs 120 more idle
        // minutes before the label goes idle.
        idleMin(60);
        awaitLabel("右侧使用中");
        assertEquals("左侧充电时间已到，充电口已关闭", ShadowToast.getTextOfLatestToast());
        idleMin(120);
        awaitLabel("空闲");

        order(BOTH, 0);
        awaitLabel("两侧使用中");
        // BOTH with the first package raises the amount from 1100 to 1600, and one hour later both
        // ports close together.
        assertEquals(1600, order.path("orderAmt").asLong());
        idleMin(60);
        awaitLabel("空闲");

        // 购物车里还有未下单的右口充电：直接下单的左口套餐只开左口
        cart("RIGHT", 60 * MIN);
        order(LEFT, 0);
        awaitToast("左侧充电口已开启");
        awaitLabel("左侧使用中");
    }

    @Test
    public void cartChargeItemsOpenOnOrderSuccessThen92And89Close() {
        start();
        // 模式名不对、没有时长的不算；同一侧以后加的为准
        cart("BOTH", 0);
        cart("left", 10 * MIN);
        cart("LEFT", 60 * MIN);
        cart("LEFT", 30 * MIN);
        cart("RIGHT", 60 * MIN);
        // After a keep-alive frame, the label reads 待下单 while charge items sit unordered in the
        // cart.
        board.sendCommand(PowerBankCommand.keepAlive());
        awaitLabel("待下单");
        // Message 86 opens the ports for the cart's valid charge items, both sides here.
        EventBus.getDefault().post(new BaseMessage(86));
        awaitLabel("两侧使用中");
        // 30 minutes rather than 60 confirms the later LEFT item replaced the earlier one; right
        // keeps its single 60-minute item.
        assertEquals(30 * MIN, MmkvUtil.get("pb_left_dur_ms", 0L));
        assertEquals(60 * MIN, MmkvUtil.get("pb_right_dur_ms", 0L));

        // Message 92 with LEFT closes only left and writes 0 as its MMKV start time.
        EventBus.getDefault().post(new ModelMessage<>(92, "LEFT"));
        awaitLabel("右侧使用中");
        assertEquals(0L, MmkvUtil.get("pb_left_start_ms", -1L));

        // Message 89 closes the remaining port, empties the cart's new products and zeroes the
        // right start. Idling 61 minutes past the 60-minute right duration then brings no right
        // timeout toast, so that timer was cancelled.
        EventBus.getDefault().post(new BaseMessage(89));
        awaitLabel("空闲");
        assertTrue(ShopCartManager.getInstance().getNewProductList().isEmpty());
        assertEquals(0L, MmkvUtil.get("pb_right_start_ms", -1L));
        idleMin(61);
        assertNotEquals("右侧充电时间已到，充电口已关闭", ShadowToast.getTextOfLatestToast());

        // 92 的其他值：关双口，两侧各自的计时也取消
        cart("LEFT", 30 * MIN);
        cart("RIGHT", 60 * MIN);
        EventBus.getDefault().post(new BaseMessage(86));
        awaitLabel("两侧使用中");
        EventBus.getDefault().post(new ModelMessage<>(92, "ALL"));
        awaitLabel("待下单"); // 两口已关，购物车里的充电商品还在
        idleMin(61);
        assertEquals("充电时间已到，双口充电已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartRestoresUnexpiredSessionsAndClearsExpiredOnes() {
        long now = System.currentTimeMillis();
        // Left started 10 minutes ago with 60 minutes, so about 50 remain and it is restored.
        // Right started 120 minutes ago with 30 minutes, so it expired long ago and its start is
        // reset to 0.
        MmkvUtil.put("pb_left_start_ms", now - 10 * MIN);
        MmkvUtil.put("pb_left_dur_ms", 60 * MIN);
        MmkvUtil.put("pb_left_label", "1小时");
        MmkvUtil.put("pb_right_start_ms", now - 120 * MIN);
        MmkvUtil.put("pb_right_dur_ms", 30 * MIN);
        start();
        awaitLabel("左侧使用中");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已恢复左侧充电，剩余约 "));
        assertEquals(0L, MmkvUtil.get("pb_right_start_ms", -1L));
        // Fifty idle minutes reach the roughly 50 remaining, and the restored left timer closes
        // the port.
        idleMin(50);
        awaitLabel("空闲");

        // 双口会话左侧已到期：按右侧的剩余时间恢复两口
        controller.pause().stop().destroy();
        // Left ran 120 of 60 minutes and has expired, while right has 60 of 180 minutes left. Both
        // ports reopen for about 60 minutes, and idleMin(61) closes them.
        MmkvUtil.put("pb_left_start_ms", now - 120 * MIN);
        MmkvUtil.put("pb_left_dur_ms", 60 * MIN);
        MmkvUtil.put("pb_right_start_ms", now - 120 * MIN);
        MmkvUtil.put("pb_right_dur_ms", 180 * MIN);
        MmkvUtil.put("pb_both_mode", true);
        start();
        awaitLabel("两侧使用中");
        idleMin(61);
        awaitLabel("空闲");
    }
}
