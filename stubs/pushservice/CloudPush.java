// Stand-in for the cloud push SDK (Aliyun mobile push service) the app registers with: keeps the
// registration in memory and answers at once. deliver() stands in for the push server sending a
// message to the bound account: it reaches the app's message receiver.
package pushservice;

import android.content.Context;

import java.util.UUID;

public class CloudPush {
    public interface Callback {
        void onSuccess(String response);

        void onFailed(String errorCode, String errorMsg);
    }

    private static String appKey;
    private static String deviceId;
    private static String account;

    public static void init(Context context, String key, String secret, Callback callback) {
        appKey = key;
        callback.onSuccess("init");
    }

    /** 未初始化时失败（PUSH_20110），否则分配设备号 */
    public static void register(Callback callback) {
        if (appKey == null) {
            callback.onFailed("PUSH_20110", "push not initialized");
            return;
        }
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceId);
    }

    public static void bindAccount(String acc, Callback callback) {
        account = acc;
        callback.onSuccess(acc);
    }

    public interface MessageReceiver {
        void onMessage(String content);
    }

    private static MessageReceiver receiver;

    public static void setMessageReceiver(MessageReceiver r) {
        receiver = r;
    }

    /** 推送服务向账号下发一条消息：只有已绑定该账号时送达（在调用线程上） */
    public static void deliver(String toAccount, String content) {
        if (receiver != null && toAccount != null && toAccount.equals(account)) {
            receiver.onMessage(content);
        }
    }

    public static String getAccount() {
        return account;
    }
}
