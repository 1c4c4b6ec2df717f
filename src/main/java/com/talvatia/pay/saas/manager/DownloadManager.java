package com.talvatia.pay.saas.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：按顺序在后台线程下载，进度在主线程回调。文件名为下载编号加原扩展名
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private OnDownloadListener listener;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void addDownloadBean(String url, String downloadId, String dirPath) {
        if (TextUtils.isEmpty(url) || client == null) {
            return;
        }
        String path = url.replaceAll("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        DownloadBean bean = new DownloadBean(url, downloadId, dirPath, downloadId + ext);
        executor.execute(() -> download(bean));
    }

    private void download(DownloadBean bean) {
        post(() -> listener.onDownloadStart(bean));
        File file = new File(bean.dirPath, bean.fileName);
        File tmp = new File(bean.dirPath, bean.fileName + ".tmp");
        boolean success = false;
        try (Response rsp = client.newCall(new Request.Builder().url(bean.url).build()).execute()) {
            if (rsp.isSuccessful()) {
                file.getParentFile().mkdirs();
                long total = rsp.body().contentLength();
                long finish = 0;
                try (InputStream in = rsp.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        finish += n;
                        long done = finish;
                        post(() -> listener.onDownloadProgress(bean, done, total));
                    }
                }
                success = tmp.renameTo(file);
            }
        } catch (Exception e) {
            XLog.e("下载失败 " + bean.url, e);
        }
        boolean ok = success;
        post(() -> listener.onDownloadEnd(bean, ok, file.getAbsolutePath()));
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (listener != null) {
                r.run();
            }
        });
    }

    public static class DownloadBean {
        private final String url;
        private final String downloadId;
        private final String dirPath;
        private final String fileName;

        DownloadBean(String url, String downloadId, String dirPath, String fileName) {
            this.url = url;
            this.downloadId = downloadId;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public String getDownloadId() {
            return downloadId;
        }

        public String getDirPath() {
            return dirPath;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
