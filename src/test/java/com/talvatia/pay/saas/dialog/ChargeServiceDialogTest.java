/*
 * Exercises ChargeServiceDialog on its own. showAndPickLeft() saves a user whose
 * chargePriceRuleList becomes the packages, shows the dialog over a Host activity with the given
 * status and right-port info, taps right then left, and opens the package list. rows() flattens
 * that list to "name|duration|price" strings. Confirm hands the chosen package to the callback,
 * which asserts LEFT and records it in picked.
 */
package com.talvatia.pay.saas.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.device.powerbank.PowerBankStatus;
import com.talvatia.pay.mxzztq.R;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 充电弹窗：口的状态与选择、按登录用户的计费规则生成的套餐、确认回调、无套餐 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplicaiton.class)
public class ChargeServiceDialogTest {
    private final List<ChargeServiceDialog.ChargePackage> picked = new ArrayList<>();
    private ChargeServiceDialog dialog;
    private View root;
    private Host host;

    /** 记下弹窗转来的用户操作 */
    public static class Host extends Activity {
        /**
         * Counts onUserInteraction calls, used to show that touches inside the dialog reach the
         * host activity.
         */
        int interactions;

        @Override
        public void onUserInteraction() {
            interactions++;
        }
    }

    private void showAndPickLeft(String rules, PowerBankStatus status, ChargeServiceDialog.PortChargingInfo right) {
        LoginCtrl.getInstance().saveUser(ObjectJsonMapper.parseJsonObject(
                "{\"chargePriceRuleList\":" + rules + "}", UserModel.class));
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Left-port info is null; the callback fails the test on any mode other than LEFT.
        dialog = new ChargeServiceDialog(host, status, null, right, (mode, pkg) -> {
            assertEquals(ChargeServiceDialog.ChargePortMode.LEFT, mode);
            picked.add(pkg);
        });
        dialog.show();
        root = dialog.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Tapping the busy right port before left lets the title show whether that tap changed the
        // selection.
        root.findViewById(R.id.lv_right_port).performClick();
        root.findViewById(R.id.lv_left_port).performClick();
        root.findViewById(R.id.btn_select_package).performClick();
        // Idle lets the package list bind its rows before rows() reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 每行：规则名|时长|价格 */
    private List<String> rows() {
        ViewGroup rv = root.findViewById(R.id.lv_packages);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // The placeholder is a bare TextView, while package rows hide the rule name when a
            // rule has none; rows() records that as an empty name.
            rows.add(r instanceof TextView ? ((TextView) r).getText().toString()
                    : (r.findViewById(R.id.tv_package_rule_name).getVisibility() == View.VISIBLE ? text(r, R.id.tv_package_rule_name) : "")
                    + "|" + text(r, R.id.tv_package_duration) + "|" + text(r, R.id.tv_package_price));
        }
        return rows;
    }

    @Test
    public void busyPortLockedAndPackagesBuiltFromRules() {
        PowerBankStatus status = new PowerBankStatus();
        status.rightCharging = true;
        // Prices are in hundredths: 1550 shows as 15.5元 and 1555 as 15.55元, and 210 minutes shows
        // as 3小时30分钟. The last rule has zero single-port minutes and yields no row for one port.
        showAndPickLeft("[{\"ruleName\":\"半场\",\"singlePerMinutes\":45,\"singlePortPrice\":1550,\"isOrderDiscount\":1},"
                        + "{\"singlePerMinutes\":210,\"singlePortPrice\":1555},{\"singlePerMinutes\":360,\"singlePortPrice\":2000},"
                        + "{\"singlePerMinutes\":0,\"singlePortPrice\":100,\"doublePerMinutes\":60}]", status,
                new ChargeServiceDialog.PortChargingInfo("1小时", System.currentTimeMillis() - 60_000, 3_600_000));
        assertEquals("使用中", text(root, R.id.tv_right_charging_status));
        // The right session started 60 s ago with 3,600,000 ms, leaving just under 59 minutes, so
        // the text starts with 58 whole minutes.
        assertTrue(text(root, R.id.tv_right_remaining).startsWith("剩58分"));
        // 使用中的右口点了不算，只选了左口
        assertEquals("选择充电时长（左充电口）", text(root, R.id.tv_dialog_title));
        assertEquals(List.of("半场|45分钟|15.5元", "|3小时30分钟|15.55元", "|6小时|20元"), rows());
        // 弹窗里的触摸算作界面的用户操作
        int before = host.interactions;
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(before + 1, host.interactions);

        root.findViewById(R.id.btn_confirm_order).performClick();
        // Confirm passes the first, preselected package. Its label joins price and duration,
        // durationMs is 45 × 60,000 = 2,700,000, isOrderDiscount comes from the rule, and the
        // dialog dismisses.
        assertEquals("15.5元 / 45分钟", picked.get(0).label);
        assertEquals(45 * 60_000, picked.get(0).durationMs);
        assertEquals(1, picked.get(0).isOrderDiscount);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noRulesShowsPlaceholderWithoutConfirm() {
        showAndPickLeft("[]", null, null);
        assertEquals(List.of("暂无可用套餐"), rows());
        assertEquals(View.GONE, root.findViewById(R.id.btn_confirm_order).getVisibility());
        // performClick runs the listener even on a GONE button; the dialog closes but no package
        // reaches the callback.
        root.findViewById(R.id.btn_confirm_order).performClick();
        assertTrue(picked.isEmpty());
        assertFalse(dialog.isShowing());
    }
}
