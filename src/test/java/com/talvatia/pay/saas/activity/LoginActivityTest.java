/*
 * Drives the login screen against the shared test server in one ordered sequence on a single
 * activity. Empty fields produce validation toasts without a request. A wrong password shows the
 * server's message and keeps the screen open. The correct password stores the user and starts
 * WelcomeActivity. Each step relies on the toast left by the step before it.
 */
package com.talvatia.pay.saas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talvatia.pay.TestServer;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.login.LoginCtrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void startServer() {
        // Runs once per class, before any activity is built, so saas.url already points at the
        // server.
        TestServer.start();
    }

    @Test
    public void signIn() {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = act.findViewById(R.id.accountEt);
        EditText password = act.findViewById(R.id.passwordEt);

        // 空账号、空密码：提示，不请求
        act.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("13800000001");
        act.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // 密码错：显示服务端的消息，留在登录页
        password.setText("000000");
        act.findViewById(R.id.loginBtn).performClick();
        // The validation toast stays the latest one until the asynchronous reply lands on the main
        // thread, so a change in toast text marks the reply's arrival.
        TestServer.await(() -> !"请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertFalse(LoginCtrl.getInstance().isLogin());

        // 正确：保存用户，进入欢迎页流程
        password.setText("123456");
        act.findViewById(R.id.loginBtn).performClick();
        // Finishing the activity is the success signal; a failed login would leave this wait to
        // time out after 10 seconds.
        TestServer.await(act::isFinishing);
        assertTrue(LoginCtrl.getInstance().isLogin());
        // The shop id and the two price rules come from the server's user fixture for this
        // account.
        assertEquals("1001", LoginCtrl.getInstance().getUserModel().getShopId());
        assertEquals(2, LoginCtrl.getInstance().getUserModel().getChargePriceRuleList().size());
        // getNextStartedActivity removes the intent, so it can be read only once per test.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
