/*
 * HttpUtils must turn transport failures into a failed HttpStatus with a message instead of
 * throwing. The test first makes a synchronous call to a local port that no one listens on. It
 * then makes an asynchronous call to a local server that answers 502 with HTML, and the callback
 * must run on the main looper.
 */
package com.talvatia.pay.saas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvatia.pay.TestServer;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpParams;
import com.talvatia.pay.http.HttpStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /** 网络不通、回答不是 JSON：都成为带消息的失败状态，不抛出 */
    @Test
    public void failuresBecomeFailedStatus() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once gives a port that was free a moment ago
        // and now has no listener, so the login request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // The finally block calls TestServer.start(), so later calls are not left aimed at the
        // dead port even when an assertion fails.
        System.setProperty("saas.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            HttpStatus status = HttpUtils.syncWithUri(HttpUri.LOGIN, new HttpParams());
            assertFalse(status.success);
            assertEquals("网络异常，请稍后重试", status.msg);
        } finally {
            TestServer.start();
        }

        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", ex -> {
            // The length 6 matches the six bytes of "<html>". Because the body is not JSON, the
            // 502 must come back as the server-data error that carries the status code.
            ex.sendResponseHeaders(502, 6);
            ex.getResponseBody().write("<html>".getBytes());
            ex.close();
        });
        html.start();
        // One-element arrays let the anonymous callback hand the status and the thread check back
        // to the test thread.
        HttpStatus[] got = new HttpStatus[1];
        boolean[] onMain = new boolean[1];
        // The base URL is passed in directly here instead of through the saas.url property.
        HttpUtils.asyncWithUri("http://127.0.0.1:" + html.getAddress().getPort() + "/", HttpUri.LOGIN, new HttpParams(), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                got[0] = httpStatus;
            }
        });
        // The test waits for the callback before stopping the server, so the response is never cut
        // off mid-request.
        TestServer.await(() -> got[0] != null);
        html.stop(0);
        assertFalse(got[0].success);
        assertEquals("服务器返回数据异常(502)", got[0].msg);
        assertTrue(onMain[0]);
    }
}
