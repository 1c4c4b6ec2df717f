/*
 * Supplies device identity values and a toast that can be called from any thread. getDeviceUUID
 * stores its result through MmkvUtil under the key device_uuid, so only the first call reads
 * ANDROID_ID and later calls return the stored string.
 */
package com.talvatia.pay.saas.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvatia.pay.saas.CustomApplicaiton;

import java.util.UUID;

/**
 * 设备与应用信息、全局提示
 */
public class AppInfoUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 设备唯一号：由 ANDROID_ID 得出（取不到时随机），首次生成后保存 */
    public static String getDeviceUUID(Context context) {
        String uuid = MmkvUtil.get("device_uuid", "");
        // An empty stored value means no identifier has been saved yet.
        if (uuid.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID gives the same UUID again
            // after storage is cleared. The random branch gives a new value each time.
            uuid = (TextUtils.isEmpty(androidId) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes())).toString();
            MmkvUtil.put("device_uuid", uuid);
        }
        return uuid;
    }

    /** 设备序列号 */
    public static String getAppSN() {
        return Build.SERIAL;
    }

    /** 任意线程可调，在主线程提示 */
    public static void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the main-looper handler lets background threads show a toast. The application
        // context is used, so no Activity has to be alive.
        MAIN.post(() -> Toast.makeText(CustomApplicaiton.applicaiton, msg, Toast.LENGTH_SHORT).show());
    }
}
