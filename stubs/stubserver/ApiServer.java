/*
 * Stand-in for the app's API server, which can't be had: answers POST details with the entry of details.json
 * under the requested id (404 for an id it does not hold) and the IP call with the caller's address, on
 * loopback. Started by the example and the tests.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    private final HttpServer server;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/details", this::details);
        server.createContext("/ip", exchange ->
                send(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress()));
        server.start();
    }

    /** Base URL for Retrofit, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void details(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
        } else if (!form.containsKey("id") || !form.containsKey("build_no")) {
            send(exchange, 400, "text/plain", "id and build_no are required");
        } else if (form.getOrDefault("auth_token", "").isEmpty()) {
            send(exchange, 401, "text/plain", "auth_token is required");
        } else {
            JSONObject details;
            try (InputStream in = ApiServer.class.getResourceAsStream("details.json")) {
                details = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject(form.get("id"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            if (details == null) {
                send(exchange, 404, "text/plain", "no event with id " + form.get("id"));
            } else {
                send(exchange, 200, "application/json", details.toString());
            }
        }
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
