/*
 * Covers the main screen's startup work and push registration, bus messages delivered through the
 * push service, and reprinting after a paper-out error. setUp logs in, grants runtime permissions,
 * builds MainActivity and waits for the product sync. push waits for push registration, delivers a
 * JSON message to this device's account, and runs the main looper. find returns live nodes of the
 * server state, which tests edit under its monitor and restore in finally.
 */
package com.talvatia.pay.saas.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvatia.pay.TestServer;
import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.ZztqApplication;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.dialog.NopaperDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.AppUpgradeManager;
import com.talvatia.pay.saas.manager.PrintManager;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.utils.FileUtils;
import com.talvatia.pay.saas.utils.FormatUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import pushservice.CloudPush;
import saasserver.SaasServer;

/** 主界面的启动工作、推送注册、各总线消息（按推送送达的方式发出）与缺纸重打 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZztqApplication.class)
public class MainMessagesTest {
    private SaasServer server;
    private MainActivity act;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Each test starts with printer.paper unset; only the paper-out test sets it, and it
        // clears it again itself.
        System.clearProperty("printer.paper");
        // Granted before the activity is built, so startup work that needs phone state and storage
        // runs without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginCtrl.getInstance().login("13800000001", "123456", status -> {
        });
        TestServer.await(() -> LoginCtrl.getInstance().isLogin());
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until at least one product is stored locally, since the cart test adds the newest
        // product.
        TestServer.await(() -> !ProductSyncManager.getInstance().isSync() && SqliteProductManager.getInstance().getNewProduct() != null);
    }

    /** 推送服务向本机账号下发一条消息 */
    private void push(String json) {
        // Delivery reaches the device only after the push account matches padAppSn, so
        // registration must be complete first. The idle afterwards runs whatever the delivery
        // posted to the main thread.
        TestServer.await(() -> LMAppConfig.padAppSn.equals(CloudPush.getAccount()));
        CloudPush.deliver(LMAppConfig.padAppSn, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first node in the state array named by key whose field text equals value, or
     * fails with that value. The node is live, so put calls on it change the server's answers.
     */
    private ObjectNode find(String key, String field, String value) {
        for (JsonNode n : server.state().path(key)) {
            if (n.path(field).asText().equals(value)) {
                return (ObjectNode) n;
            }
        }
        throw new AssertionError(value);
    }

    @Test
    public void startupHidesSplashAndRefreshesDesksLater() {
        assertEquals(View.GONE, act.binding.splashIv.getVisibility());
        TestServer.await(() -> SqliteProductManager.getInstance().findDeskInfo("D1001003") != null);
        ObjectNode desk = find("desks", "termId", "D1001003");
        synchronized (server.state()) {
            // Changing the server's state only after the first local copy exists makes the later
            // local "01" come from the delayed refresh.
            desk.put("tableState", "01");
        }
        try {
            // Advancing the looper clock two seconds fires the delayed desk refresh.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestServer.await(() -> "01".equals(SqliteProductManager.getInstance().findDeskInfo("D1001003").getTableState()));
        } finally {
            synchronized (server.state()) {
                desk.put("tableState", "00");
            }
        }
    }

    @Test
    public void registerPushBindsDeviceAccount() {
        TestServer.await(() -> CloudPush.getAccount() != null && CloudPush.getAccount().equals(LMAppConfig.padAppSn));
        // Registration also stores the account in PUSH_ACCONT.
        assertEquals(LMAppConfig.padAppSn, LMAppConfig.PUSH_ACCONT);
    }

    @Test
    public void selectShopMessageSignsIntoChosenShop() {
        push("{\"what\":54,\"action\":\"/app/orderList\"}"); // 不认识的路由：不打开界面，照常切店
        // The dialog fragment is looked up by its tag exactly as spelled.
        DialogFragment f = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("selet_shop");
        ListView list = ((AlertDialog) f.getDialog()).getListView();
        // The shop list fills asynchronously; the fixture user has two shops.
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("星辰台球（二店）", list.getAdapter().getItem(1));
        // Choosing position 1 picks the second shop.
        list.performItemClick(null, 1, 1);
        // The finally block resets this user's shop fields in server state, so later logins in the
        // same JVM see the first shop again.
        ObjectNode user = find("users", "cashierId", "2001");
        try {
            TestServer.await(() -> "1002".equals(LoginCtrl.getInstance().getUserModel().getShopId()));
        } finally {
            synchronized (server.state()) {
                user.put("shopId", "1001").put("shopName", "星辰台球");
            }
        }
    }

    @Test
    public void productUpdateAlertReloadsAndEmptiesCart() {
        // A product is put in the cart so that emptying it can be observed.
        ShopCartManager.getInstance().addProduct(new CartProductModel(1.0, SqliteProductManager.getInstance().getNewProduct()), true);
        push("{\"what\":18}");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.dang_qian_men_dian_you_shang_pin_shu_ju_fa_sheng_bian_hua_xin_zeng_ashan_chu_axiu_gai_deng_dqing_li_ji_geng_xin_entong_bu_ke_neng_xu_yao_yisanfen_zhong_dqing_nai_xin_deng_dai),
                shadowOf(alert).getMessage().toString());
        // The negative button is not visible, so the user cannot decline the update.
        assertNotEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> ShopCartManager.getInstance().getNewProductList().isEmpty());

        // 退出提示保留取消
        act.onBackPressed();
        // After the back press, the latest dialog is the exit prompt, whose cancel button must
        // close it.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
    }

    /** 订单变化（86）显示服务端的新金额，关台（89）后暂无订单 */
    @Test
    public void orderMessagesShowServerOrder() {
        // The binding is written straight into MMKV without opening the settings screen.
        MmkvUtil.put("TQ_BIND_TABLE", "{\"termId\":\"D1001002\",\"tableNm\":\"2号台\",\"actionId\":\"A1001002\"}");
        TextView page = (TextView) act.fragments.get(2).getView();
        ObjectNode order = find("orders", "actionId", "A1001002");
        ObjectNode desk = find("desks", "termId", "D1001002");
        // The original amount is kept for the restore in finally.
        long amt = order.path("orderAmt").asLong();
        try {
            synchronized (server.state()) {
                // The amount is in the same unit formatSymbolMoneyFen takes, so the page is
                // expected to end with the raised amount formatted that way.
                order.put("orderAmt", amt + 1600);
            }
            push("{\"what\":86}");
            TestServer.await(() -> page.getText().toString().endsWith(FormatUtils.formatSymbolMoneyFen(amt + 1600)));
            synchronized (server.state()) {
                // Closing the desk on the server means state "00" and an empty action id, which
                // message 89 should turn into the no-order text.
                desk.put("tableState", "00").put("actionId", "");
            }
            push("{\"what\":89}");
            TestServer.await(() -> "2号台\n暂无订单".equals(page.getText().toString()));
        } finally {
            synchronized (server.state()) {
                order.put("orderAmt", amt);
                // Restores the fixture's open desk and its action id.
                desk.put("tableState", "02").put("actionId", "A1001002");
            }
        }
    }

    @Test
    public void payResultMessageShowsFloat() {
        push("{\"what\":34,\"message\":\"微信支付 12.00 元成功\"}");
        // The payment float is added as its own window, so it is found among the global window
        // views by its text.
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v ->
                v instanceof TextView && "微信支付 12.00 元成功".contentEquals(((TextView) v).getText())));
    }

    @Test
    public void noticeMessageShowsNotice() {
        push("{\"what\":50,\"message\":\"今晚22点停电检修\"}");
        assertEquals("今晚22点停电检修", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void billMessageOpensBillTab() {
        push("{\"what\":43}");
        // The bill tab's own index is compared rather than a literal, so this stays correct if the
        // tab order changes.
        assertEquals(act.binding.billMv.getTabIndex(), act.binding.viewPager.getCurrentItem());
    }

    @Test
    public void noPaperPrintShowsDialogAndReprintsOnConfirm() {
        // Waits for the log line showing the printer is open; printing before that would test
        // nothing.
        TestServer.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("打印机已打开")));
        // printer.paper set to "out" makes the next print fail for lack of paper, which brings up
        // NopaperDialog.
        System.setProperty("printer.paper", "out");
        SSDeviceManager.getInstance().getTicketTask().execute(new TicketPrintBean("1号台 台费 30.00"));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof NopaperDialog);
        // Cleared before confirming, so the reprint succeeds and reaches the log.
        System.clearProperty("printer.paper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reprinted ticket text must appear under the TicketPrinter log tag.
        TestServer.await(() -> ShadowLog.getLogsForTag("TicketPrinter").stream().anyMatch(l -> l.msg.contains("1号台 台费 30.00")));
    }

    @Test
    public void startupLoadsShopLogoAndUpgradeInstallsDownloadedApk() throws Exception {
        // Startup downloads the shop logo into shopPicParent, and PrintManager loads it for
        // tickets.
        TestServer.await(() -> new File(FileUtils.shopPicParent, "logo.png").isFile());
        assertNotNull(PrintManager.getInstance().getTicketLogo());
        ObjectNode version = (ObjectNode) server.state().path("appVersion");
        synchronized (server.state()) {
            // Raising the server's version above the installed one makes the check offer an update
            // whose title ends with the new version name.
            version.put("versionCode", 2026072300L).put("versionName", "1.1.5");
        }
        try {
            AppUpgradeManager.INSTANCE.checkAppVersion(act, false);
            TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()).endsWith("1.1.5"));
        } finally {
            synchronized (server.state()) {
                // Restored once the dialog is up; the download triggered below does not depend on
                // these fields.
                version.put("versionCode", 2026072200L).put("versionName", "1.1.4");
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda hand back the intent it drained.
        Intent[] install = new Intent[1];
        // Started intents are drained until the install view intent appears, skipping any started
        // earlier.
        TestServer.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file must match the server's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/saasserver/files/app.apk").toPath()),
                Files.readAllBytes(new File(act.getCacheDir(), "apk/download_app.apk").toPath()));
    }
}
