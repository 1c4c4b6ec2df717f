/*
 * Configures XLog once with a logcat printer and a forwarding printer that writes to a file only
 * after addFilePrinter has created one. init must run first so that logDir is known.
 */
package com.talvatia.pay.log;

import android.content.Context;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;

import java.io.File;

/**
 * 日志（XLog）：初始化时输出到 logcat，取得存储权限后再加写文件
 */
public class FULog {
    private static String logDir;
    private static Printer filePrinter;

    /** debug 为 false 时只记 INFO 及以上；logDirName 为日志目录名与标签 */
    public static void init(Context context, boolean debug, String logDirName) {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal storage when the external files directory is unavailable, for
        // example when shared storage is not mounted.
        logDir = new File(base != null ? base : context.getFilesDir(), logDirName).getAbsolutePath();
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(debug ? LogLevel.ALL : LogLevel.INFO)
                .tag(logDirName)
                .build();
        XLog.init(config, new AndroidPrinter(), (level, tag, msg) -> {
            // This is checked on each log call, so messages logged before addFilePrinter reach
            // logcat only.
            if (filePrinter != null) {
                filePrinter.println(level, tag, msg);
            }
        });
    }

    public static void addFilePrinter() {
        if (filePrinter == null && logDir != null) {
            filePrinter = new FilePrinter.Builder(logDir).build();
        }
    }
}
