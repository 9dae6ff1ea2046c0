// Stand-in for the FN server (statistics, orders, payment signing, role times), which is not
// available here: a small HTTP server on loopback. Tests start it on a free port; by itself:
//   java -cp target/classes com.lanvelor.fnsdk.server.FNServer [port]
// Each request is a form-encoded POST to /<anything>/<action>; each answer is JSON with "code" 0,
// or "code" 1 and "msg".
package com.lanvelor.fnsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FNServer {

    private static final String SIGN_KEY = "fn-server-stand-in-key";

    private final HttpServer server;
    private final AtomicLong lastOrderId = new AtomicLong(100000);
    /** Per "uid/serverId": the creation_time and last_level_time recorded from role events. */
    public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();

    public FNServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FNServer server = new FNServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("FN server stand-in at " + server.url());
    }

    /** The value for FNConfig.fn_serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String answer(String action, Map<String, String> params) {
        String roleKey = params.get("uid") + "/" + params.get("serverId");
        switch (action) {
            case "order":
                return json(0, Map.of("orderId", String.valueOf(lastOrderId.incrementAndGet())));
            case "sign":
                if (params.get("uid") == null || params.get("orderId") == null) {
                    return json(1, Map.of("msg", "sign failed: uid and orderId are required"));
                }
                StringBuilder text = new StringBuilder();
                for (String field : new String[]{"uid", "orderId", "roleId", "money", "callbackInfo"}) {
                    if (params.get(field) != null) {
                        text.append(field).append('=').append(params.get(field)).append('&');
                    }
                }
                return json(0, Map.of("cpSign", md5(text + "key=" + SIGN_KEY)));
            case "log":
                System.out.println("FN server stand-in: log " + params);
                String event = params.get("event");
                if ("create_role".equals(event) || "role_level".equals(event)) {
                    roles.computeIfAbsent(roleKey, k -> new ConcurrentHashMap<>()).put(
                            "create_role".equals(event) ? "creation_time" : "last_level_time",
                            String.valueOf(System.currentTimeMillis()));
                }
                return json(0, Map.of());
            case "role":
                Map<String, String> times = roles.get(roleKey);
                return times == null ? json(1, Map.of("msg", "no role data for " + roleKey)) : json(0, times);
            default:
                return json(1, Map.of("msg", "unknown action " + action));
        }
    }

    private static String json(int code, Map<String, String> fields) {
        StringBuilder json = new StringBuilder("{\"code\":" + code);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.append(",\"").append(field.getKey()).append("\":\"")
                    .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x",
                    new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
