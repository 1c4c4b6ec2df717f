/*
 * Runs the app itself under Robolectric, starting from the launcher intent and following each
 * activity that the previous one starts, until it reaches the class that AppGlobals reports as the
 * main activity. For each intent, start builds and sets up the activity, runs main-looper work for
 * a while, and writes a PNG of its decor view into target/screens. On the login screen it fills in
 * the account and password from system properties and clicks login. awaitNextActivity then polls
 * for the next started intent; if none appears, the run fails and reports the latest toast.
 */
package com.talvatia.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动本应用（不是测试）：服务端替身须已在 saas.url 运行。
 * mvn test -Dtest=StartApp -Daccount=... -Dpassword=... [-Dsaas.url=http://127.0.0.1:8090/]
 * 从清单的启动界面开始，未登录时在登录页用 account/password 登录，跟随每个打开的界面直到主界面，
 * 每个界面的截图写到 target/screens/。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is what fills requestedPermissions, so every permission the manifest
        // asks for is granted before the first screen and no permission prompt blocks the flow.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("清单中没有启动界面", next);
        // n starts at 1 and prefixes each file name, so files sort in visit order; the third
        // screen visited becomes "3-" plus its simple class name plus ".png".
        for (int n = 1; ; n++) {
            // The class comes from the intent's component; asSubclass throws ClassCastException if
            // that class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("界面 " + n + ": " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // This is the loop's only normal exit; a flow that never reaches the main class ends
            // through the timeout in awaitNextActivity instead.
            if (cls == AppGlobals.INSTANCE.getMainAct()) {
                idle(3000); // 主界面的数据请求
                screenshot(activity, new File(dir, n + "-" + cls.getSimpleName() + ".png"));
                return;
            }
            // 300 ms of idling lets the screen lay out and run short posted tasks before it is
            // drawn.
            idle(300);
            screenshot(activity, new File(dir, n + "-" + cls.getSimpleName() + ".png"));
            if (activity instanceof LoginActivity) {
                String account = System.getProperty("account");
                String password = System.getProperty("password");
                if (account == null || password == null) {
                    fail("未登录：请用 -Daccount=... -Dpassword=... 运行");
                }
                ((EditText) activity.findViewById(R.id.accountEt)).setText(account);
                ((EditText) activity.findViewById(R.id.passwordEt)).setText(password);
                // The click's outcome is seen only as the next started activity, which the wait
                // below picks up. Screens that start their successor on their own skip this block
                // and go straight to that wait.
                activity.findViewById(R.id.loginBtn).performClick();
            }
            next = awaitNextActivity(app, 20_000);
        }
    }

    /**
     * Drains the main looper every 20 ms so that callbacks posted there can start the next
     * activity. getNextStartedActivity removes the intent it returns, so each started intent is
     * handed back only once.
     */
    private static Intent awaitNextActivity(Application app, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, so the return below is never reached and exists only to
        // satisfy Java's return rule.
        fail("没有打开下一个界面；最后的提示：" + ShadowToast.getTextOfLatestToast());
        return null;
    }

    /**
     * Unlike awaitNextActivity, this never returns early; it keeps draining the looper for the
     * whole span.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on a zero width or height, so the decor
        // view must already be laid out when this runs.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  截图 " + png);
    }
}
