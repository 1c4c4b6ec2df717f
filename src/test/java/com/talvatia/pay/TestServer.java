/*
 * Shares one SaasServer per JVM across test classes. Also provides a polling loop that runs
 * main-thread messages until a condition holds.
 */
package com.talvatia.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import saasserver.SaasServer;

/** 测试共用：每个 JVM 启动一次 SaasServer（空闲端口），每次调用都设置 saas.url */
public class TestServer {
    /**
     * Static and null until the first start call, so every class in the JVM reuses the same server
     * and its mutable state.
     */
    private static SaasServer server;

    public static synchronized SaasServer start() {
        if (server == null) {
            // Port 0 asks for any free port; port() reports the one actually bound.
            server = SaasServer.start(0);
        }
        // The property is set on every call, not only the first, so it always points at the live
        // server whichever class runs first.
        System.setProperty("saas.url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** 跑主线程消息直到条件成立（异步请求的回调在主线程），10 秒未成立即失败 */
    public static void await(BooleanSupplier done) {
        // The condition is checked before the deadline, so a condition already true on entry
        // returns at once without running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
