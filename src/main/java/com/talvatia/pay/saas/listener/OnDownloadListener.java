package com.talvatia.pay.saas.listener;

import com.talvatia.pay.saas.manager.DownloadManager;

/**
 * 下载进度回调（主线程）
 */
public interface OnDownloadListener {
    void onDownloadStart(DownloadManager.DownloadBean bean);

    void onDownloadProgress(DownloadManager.DownloadBean bean, long finish, long total);

    void onDownloadEnd(DownloadManager.DownloadBean bean, boolean success, String filePath);
}
