/*
 * Base for the app's screens: every instance is registered with ActivityManager and EventBus in
 * onCreate and removed from both in onDestroy, so both registrations last exactly as long as the
 * activity. initViews runs from onPostCreate, but only after a subclass has passed a View to
 * setContentView and has not already finished. A permission request stores its rationale text in a
 * field that the later system result callback reads. Both the already-granted path and the asked
 * path end in onPermissionsGranted. One lazily created progress dialog is shared by showProgress
 * and dismissProgress.
 */
package com.talvatia.pay.saas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.translate.I18nUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：内容视图设置后在 onPostCreate 中调用 initViews，订阅 EventBus 消息，权限申请，进度框
 */
public abstract class BaseActivity extends FragmentActivity {
    protected View mRootView;
    /** 是否在前台（onResume 到 onPause 之间） */
    protected boolean mTheActivityFocus;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // Registering requires at least one @Subscribe method, and onEventMainThread below
        // supplies it, so subclasses need not declare their own.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only this View overload records the root; a subclass that calls setContentView with a
        // layout id leaves mRootView null, and initViews then never runs.
        mRootView = view;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 未设置内容视图（设备检测未通过）或 onCreate 中已结束的界面不再初始化
        if (mRootView != null && !isFinishing()) {
            initViews();
        }
    }

    /**
     * Hook for finding views and wiring listeners; when it runs the content view is set and the
     * subclass's onCreate has returned.
     */
    protected void initViews() {
    }

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTheActivityFocus = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTheActivityFocus = false;
    }

    /**
     * Runs on the main thread for every BaseMessage posted to the default bus between registration
     * in onCreate and unregistration in onDestroy; subclasses override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage busMsg) {
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        // The dialog is built once and reused; later calls only change its message, even while it
        // is showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        // Skipped while the activity is finishing; the message text is still updated.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // Does nothing if showProgress was never called or the dialog is already hidden, so
        // onDestroy can call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 申请权限：已全部授予时直接回调 onPermissionsGranted，否则向系统申请，被拒绝的提示 rationale
     */
    public void appRequestPermissions(String[] perms, String rationale, int requestCode) {
        // Kept in a field because onRequestPermissionsResult reads it later; a second request made
        // before the first answer arrives overwrites it.
        this.rationale = rationale;
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        // Example: perms {A, B} both already granted calls onPermissionsGranted synchronously with
        // [A, B]; an empty perms array also lands here, with an empty list.
        if (denied.isEmpty()) {
            List<String> granted = new ArrayList<>();
            for (String perm : perms) granted.add(perm);
            onPermissionsGranted(requestCode, granted);
        } else {
            // All requested permissions are passed again, not just the denied ones, and the answer
            // comes back in onRequestPermissionsResult with the same requestCode.
            ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }

    private String rationale;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        // Relies on grantResults being parallel to permissions; with {A, B} and results {GRANTED,
        // DENIED}, granted becomes [A] and the rationale toast is shown.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
        }
        if (granted.size() < permissions.length && rationale != null) {
            toast(rationale);
        }
        // Called even when some or all permissions were refused, so overrides must check the list
        // rather than treat the call as success.
        onPermissionsGranted(requestCode, granted);
    }

    /**
     * The default does nothing; the list passed in holds only the permissions actually granted.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    protected boolean isMainActivity() {
        return false;
    }

    /** 返回键：返回 true 时按系统默认处理（关闭界面） */
    protected boolean onBackAction() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Returning false from onBackAction swallows the back press entirely.
        if (onBackAction()) {
            super.onBackPressed();
        }
    }

    /** 主界面退出确认 */
    protected void onExitPrompt() {
        // Non-main screens simply close; only the main screen asks for confirmation, and only the
        // confirm button exits the whole app through ActivityManager.
        if (!isMainActivity()) {
            finish();
            return;
        }
        DialogUtils.showWarnDialog(this, null, I18nUtils.getString(R.string.que_ding_tui_chu_ying_yong),
                I18nUtils.getString(R.string.que_ding), null, (dialog, which) -> ActivityManager.getInstance().exitApp());
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate in reverse order: the bus registration is removed first, then the
        // ActivityManager entry.
        dismissProgress();
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
