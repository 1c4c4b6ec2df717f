/*
 * Static helpers that build and show dialogs with localized button text, returning the shown
 * Dialog so callers can close it later. updateProduct chains two server calls. It shows a progress
 * box, loads products, saves them, then loads desks and saves those. Every path ends in
 * updateProductDone, which hides the box and reports the result.
 */
package com.talvatia.pay.saas.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.translate.I18nUtils;

/**
 * 常用对话框
 */
public class DialogUtils {

    /** 提示框：只有确定，执行 listener */
    public static Dialog showAlert(Context context, String msg, DialogInterface.OnClickListener listener) {
        // Not cancelable, so back or an outside touch cannot close it. Only the button does, and
        // with a null listener it just closes.
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), listener)
                .show();
    }

    /** 警告框：取消执行 cancelListener，confirmText 按钮执行 confirmListener */
    public static Dialog showWarnDialog(Context context, String title, CharSequence msg, String confirmText,
                                        DialogInterface.OnClickListener cancelListener,
                                        DialogInterface.OnClickListener confirmListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(I18nUtils.getString(R.string.cancel), cancelListener)
                .setPositiveButton(confirmText, confirmListener)
                .show();
    }

    /** 公告 */
    public static Dialog showNoticeDialog(Context context, String msg) {
        return new AlertDialog.Builder(context)
                .setTitle(I18nUtils.getString(R.string.tong_zhi))
                .setMessage(msg)
                .setPositiveButton(I18nUtils.getString(R.string.zhi_dao_le), null)
                .show();
    }

    /** 核对登录密码（如进入设置前） */
    public static Dialog showVerifyPasswordDialog(Context context, VerifyPasswordDialog.VritifyPasswordCallBack callBack) {
        VerifyPasswordDialog dialog = new VerifyPasswordDialog(context, callBack);
        dialog.show();
        return dialog;
    }

    /** 打印机缺纸，确认后由 listener 重新打印 */
    public static Dialog showNopaperDialog(Context context, NopaperDialog.OnSubitListener listener) {
        NopaperDialog dialog = new NopaperDialog(context, listener);
        dialog.show();
        return dialog;
    }

    /**
     * 从服务端下载门店商品与桌台存入本地库（显示进度框）。
     * all 为 true 时全量替换，否则只取本地最新商品之后更新的商品；回调 (是否成功, 错误码, 错误信息)
     */
    public static void updateProduct(BaseActivity activity, boolean all, Callback<String> callback) {
        activity.showProgress(I18nUtils.getString(R.string.shang_pin_tong_bu_zhong));
        ProductModel newest = SqliteProductManager.getInstance().getNewProduct();
        // since is null when all is true or the local table has no newest product. Otherwise it is
        // that product's getUpdateTm() string.
        String since = all || newest == null ? null : newest.getUpdateTm();
        DataManager.getInstance().loadProductList(since, status -> {
            // A failed product load stops here. Desks are not requested, and the callback gets the
            // product status.
            if (!status.success) {
                updateProductDone(activity, status, callback);
                return;
            }
            // Products are saved before desks are requested, so a later desk failure still leaves
            // them stored.
            SqliteProductManager.getInstance().saveProducts(status.obj, all);
            DataManager.getInstance().loadDeskList(deskStatus -> {
                if (deskStatus.success) {
                    SqliteProductManager.getInstance().saveDesks(deskStatus.obj);
                }
                // The callback reports the desk status, so a desk failure counts as failure of the
                // whole update even though products were saved.
                updateProductDone(activity, deskStatus, callback);
            });
        });
    }

    /**
     * Every path through updateProduct ends here. The progress box is dismissed before the error
     * toast and the callback.
     */
    private static void updateProductDone(BaseActivity activity, HttpStatus<?> status, Callback<String> callback) {
        activity.dismissProgress();
        if (!status.success) {
            activity.toast(status.msg);
        }
        // callback may be null; the dismiss and the toast still happen.
        if (callback != null) {
            callback.onCallback(status.success, status.code, status.msg);
        }
    }
}
