/*
 * Stand-in for the framework's backend, which cannot be had here: a small HTTP server on loopback
 * for the tests and the example. POST /order gives a new order id for each request that has
 * price, role_id and product_id; POST /control names the payment plugin it was started with for
 * an order that has money, game_user_id and product_id. An incomplete request gets HTTP 400.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class BackendServer {

    private final HttpServer server;
    private final AtomicLong orders = new AtomicLong();
    private final long startedAt = System.currentTimeMillis();

    private BackendServer(int port, final String paymentPluginId) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/order", exchange -> {
            Map<String, String> form = readForm(exchange);
            if (complete(exchange, form, "price", "role_id", "product_id")) {
                answer(exchange, 200, "order_id", startedAt + "-" + orders.incrementAndGet());
            }
        });
        server.createContext("/control", exchange -> {
            Map<String, String> form = readForm(exchange);
            if (complete(exchange, form, "money", "game_user_id", "product_id")) {
                answer(exchange, 200, "plugin_id", paymentPluginId);
            }
        });
        server.start();
    }

    /** Serves on the loopback port; payment control answers with paymentPluginId. */
    public static BackendServer start(int port, String paymentPluginId) throws IOException {
        return new BackendServer(port, paymentPluginId);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static boolean complete(HttpExchange exchange, Map<String, String> form, String... keys)
            throws IOException {
        for (String key : keys) {
            String value = form.get(key);
            if (value == null || value.isEmpty()) {
                answer(exchange, 400, "error", "missing " + key);
                return false;
            }
        }
        return true;
    }

    private static void answer(HttpExchange exchange, int status, String key, String value)
            throws IOException {
        byte[] body = ("{\"" + key + "\":" + JSONObject.quote(value) + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
