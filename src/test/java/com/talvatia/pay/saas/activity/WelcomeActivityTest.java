package com.talvatia.pay.saas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fuioupay.deviceservice.StandInDeviceService;
import com.talvatia.pay.TestServer;
import com.talvatia.pay.a8device.DeviceManager;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.dialog.CommomDialog;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent runWelcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waiting on isFinishing ensures the routing decision, which can follow asynchronous
        // server calls, is made before the started intent is read.
        TestServer.await(activity::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signedOutGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), runWelcome().getComponent().getClassName());
    }

    @Test
    public void signedInSyncsProductsDesksAndShopThenOpensMain() {
        // Saving the user directly, without calling login, is what this test treats as signed in.
        LoginCtrl.getInstance().saveUser(ObjectJsonMapper.parseJsonObject(
                "{\"shopId\":\"1001\",\"cashierId\":\"2001\",\"appSn\":\"ZZTQ0000000001\"}", UserModel.class));

        assertEquals(MainActivity.class.getName(), runWelcome().getComponent().getClassName());
        SqliteProductManager db = SqliteProductManager.getInstance();
        // These values come from the server's data and are stored by the welcome flow before it
        // finishes: the synced new product, desk D1001002's table state, and the complete-info
        // status.
        assertEquals("台费", db.getNewProduct().getGoodsName());
        assertEquals("02", db.findDeskInfo("D1001002").getTableState());
        assertEquals("0", CustomApplicaiton.shouldCompleteInfo.getStatus());
    }

    @Test
    public void posWithoutDeviceServiceIsBlocked() {
        // With no device service package installed, the POS path shows a CommomDialog, never sets
        // mRootView and starts no activity.
        CustomApplicaiton.isPosDevice = true;
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialog);
        assertNull(activity.mRootView);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void posWithDeviceServiceConnectsAndLocks() {
        CustomApplicaiton.isPosDevice = true;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = DeviceManager.SERVICE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        StandInDeviceService service = new StandInDeviceService("TUSN0001");
        Intent bind = new Intent(DeviceManager.SERVICE_ACTION).setPackage(DeviceManager.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(DeviceManager.SERVICE_PACKAGE, "DeviceService"), service);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestServer.await(() -> activity.isConnectTopWise);

        assertTrue(service.locked);
        assertFalse(activity.mRootView == null);
    }
}
