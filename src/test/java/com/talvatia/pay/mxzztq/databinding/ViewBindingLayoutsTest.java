/*
 * Inflates each view binding through an application-context inflater and asserts the exact class
 * of its root plus a few parent and child relations that other code depends on. A layout edit that
 * changes a root type, the order of the tabs, or the nesting of views fails here before it reaches
 * a screen.
 */
package com.talvatia.pay.mxzztq.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.databinding.ActivityEditShopManagerBinding;
import com.talvatia.pay.saas.databinding.ActivityEditTableQrCodeBinding;
import com.talvatia.pay.saas.databinding.ActivitySearchOrderBinding;
import com.talvatia.pay.saas.databinding.ActivityVideoUploadBinding;
import com.talvatia.pay.saas.databinding.DialogKeepWineInputBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every binding inflates its layout and finds all its views (bind throws on a missing one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplicaiton.class)
public class ViewBindingLayoutsTest {
    /**
     * Each inflate(inflater) call passes no parent, so every root comes back detached and its
     * class can be checked on its own.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void everyLayoutBinds() {
        ActivityTqMainBinding main = ActivityTqMainBinding.inflate(inflater);
        // Comparing getClass with assertEquals is an exact match, so a subclass of
        // ConstraintLayout as root would fail.
        assertEquals(ConstraintLayout.class, main.getRoot().getClass());
        // These indices must equal the main pager's page positions; MainActivityTest expects
        // clicking scoreboardMv to show item 1 and billMv to show item 2.
        assertEquals(0, main.productMv.getTabIndex());
        assertEquals(1, main.scoreboardMv.getTabIndex());
        assertEquals(2, main.billMv.getTabIndex());

        // ChargeServiceDialog reads each port as child 0 = card, child 1 = check mark
        DialogChargeServiceBinding charge = DialogChargeServiceBinding.inflate(inflater);
        assertEquals(LinearLayout.class, charge.getRoot().getClass());
        // assertSame checks identity, so the check mark has to be exactly the second child of the
        // port, not merely present in the layout.
        assertSame(charge.ivLeftCheck, charge.lvLeftPort.getChildAt(1));
        assertSame(charge.ivRightCheck, charge.lvRightPort.getChildAt(1));

        assertEquals(FrameLayout.class, ItemChargeServicePackageBinding.inflate(inflater).getRoot().getClass());
        assertEquals(RelativeLayout.class, ProductBottomViewBinding.inflate(inflater).getRoot().getClass());
        assertEquals(FrameLayout.class, ViewIdleAdvertBinding.inflate(inflater).getRoot().getClass());
        assertEquals(RelativeLayout.class, ActivityEditShopManagerBinding.inflate(inflater).getRoot().getClass());
        ActivityEditTableQrCodeBinding qr = ActivityEditTableQrCodeBinding.inflate(inflater);
        // The included save view's root must sit directly inside qrCodeFl, not deeper in the tree.
        assertSame(qr.qrCodeFl, qr.saveView.getRoot().getParent());
        assertEquals(ConstraintLayout.class, ActivitySearchOrderBinding.inflate(inflater).getRoot().getClass());
        assertEquals(ConstraintLayout.class, ActivityVideoUploadBinding.inflate(inflater).getRoot().getClass());
        assertEquals(RelativeLayout.class, DialogKeepWineInputBinding.inflate(inflater).getRoot().getClass());
    }
}
