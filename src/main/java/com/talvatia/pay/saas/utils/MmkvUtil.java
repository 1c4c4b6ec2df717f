/*
 * Stores typed key-value pairs in a private SharedPreferences file named mmkv, reached through the
 * application context on every call. put writes with apply, which updates memory at once and saves
 * to disk in the background, so a get right after a put sees the new value.
 */
package com.talvatia.pay.saas.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvatia.pay.saas.CustomApplicaiton;

/**
 * 键值存储：MMKV 的本地库在 JVM 上加载不了，这里保持其接口，存于 SharedPreferences
 */
public class MmkvUtil {
    private static SharedPreferences sp() {
        return CustomApplicaiton.applicaiton.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key with a different type than the one it was stored with makes SharedPreferences
     * throw ClassCastException.
     */
    public static String get(String key, String def) {
        return sp().getString(key, def);
    }

    public static int get(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long get(String key, long def) {
        return sp().getLong(key, def);
    }

    public static boolean get(String key, boolean def) {
        return sp().getBoolean(key, def);
    }
}
