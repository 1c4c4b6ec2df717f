// 替身：店铺的 SaaS 服务端（不在本仓库），本机回环上的小型可运行替身。
package saasserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 代替店铺的 SaaS 服务端（不在本仓库）的本地替身：只听本机回环地址，种子数据取自 stubs/saasserver/seed.json
 * （相对工作目录），状态保存在内存里。每个接口 POST JSON，回答 {"resultCode","resultMsg","data"}。
 * 启动：main 的参数为端口（默认 8090）；测试用 start(0) 取空闲端口。
 */
public class SaasServer {
    public static final ObjectMapper JSON = new ObjectMapper();

    /** 一个接口：拿到请求体，返回 data 节点；拒绝时抛 ApiError */
    public interface Handler {
        JsonNode handle(ObjectNode body) throws ApiError;
    }

    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ObjectNode state;
    private final Map<String, Handler> handlers = new HashMap<>();

    private SaasServer(int port) throws IOException {
        state = (ObjectNode) JSON.readTree(new File("stubs/saasserver/seed.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/files/", this::file);
        // 每个业务区一行
        LoginApi.register(this);
        ShopApi.register(this);
        ShopKeeperApi.register(this);
        OrderApi.register(this);
        MainApi.register(this);
        CouponApi.register(this);
        DeskApi.register(this);
    }

    /** path 同 HttpUri 的路径，如 "user/login" */
    public void on(String path, Handler h) {
        handlers.put("/" + path, h);
    }

    /** 内存中的状态树（由种子数据开始） */
    public ObjectNode state() {
        return state;
    }

    /** 种子里的相对文件名（如 "files/logo.png"）换成本服务上的地址；空的不变 */
    public String url(String name) {
        return name.isEmpty() ? name : "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/" + name;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static SaasServer start(int port) {
        try {
            SaasServer s = new SaasServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        SaasServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("SaasServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** GET /files/<name>：stubs/saasserver/files/<name> 的内容，没有时 404 */
    private void file(HttpExchange ex) throws IOException {
        File f = new File("stubs/saasserver/files", new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        ObjectNode rsp = JSON.createObjectNode();
        // 单线程分发，且对状态加锁：各接口按到达顺序依次改动状态
        synchronized (state) {
            try {
                Handler h = handlers.get(ex.getRequestURI().getPath());
                if (h == null) {
                    throw new ApiError("404", "no such endpoint: " + ex.getRequestURI().getPath());
                }
                JsonNode body = JSON.readTree(ex.getRequestBody());
                JsonNode data = h.handle(body instanceof ObjectNode ? (ObjectNode) body : JSON.createObjectNode());
                rsp.put("resultCode", "000000").put("resultMsg", "success").set("data", data);
            } catch (ApiError e) {
                rsp.put("resultCode", e.code).put("resultMsg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                rsp.put("resultCode", "999999").put("resultMsg", String.valueOf(e));
            }
        }
        byte[] bytes = JSON.writeValueAsBytes(rsp);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
