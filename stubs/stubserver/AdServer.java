/*
 * Stand-in for the ad server, which can't be had: answers /api/initSDK (the publisher id and access token must be
 * the ones it was started with; it answers the status and the app properties the SDK keeps, and the force-GDPR
 * header), and serves the plain ad pages that those properties name (pages/), on loopback.
 * Started by the example and the tests; the SDK reaches it through its multi-env settings.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {

    private final HttpServer server;
    private final String publisherId;
    private final String accessToken;

    /** The value of the force-GDPR header in the init answer; null sends none. */
    public volatile Integer forceGdpr;

    public AdServer(String publisherId, String accessToken) throws IOException {
        this.publisherId = publisherId;
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/initSDK", this::initSdk);
        server.createContext("/pages/", this::page);
        server.start();
    }

    /** The server's base URL, without a trailing '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private boolean authorised(Map<String, String> query) {
        return publisherId.equals(query.get("publisher_id")) && accessToken.equals(query.get("access_token"));
    }

    private void initSdk(HttpExchange exchange) throws IOException {
        Map<String, String> query = ApiServer.form(exchange);
        if (!authorised(query)) {
            ApiServer.send(exchange, 403, "application/json", "{\"status\":{\"code\":0,\"message\":\"forbidden\"}}");
            return;
        }
        try {
            JSONObject data = new JSONObject()
                    .put("chrome_debug", false)
                    .put("rtb_bidder_html_link", url() + "/pages/bidder.html")
                    .put("KPBannerPresenter", new JSONObject().put("html_url", url() + "/pages/banner.html"))
                    .put("IntrstWrapper", new JSONObject().put("html_url", url() + "/pages/fullscreen.html"));
            JSONObject body = new JSONObject()
                    .put("status", new JSONObject().put("code", 1).put("message", "ok"))
                    .put("data", data);
            if (forceGdpr != null) {
                exchange.getResponseHeaders().set("kdz-force-gdpr", forceGdpr.toString());
            }
            ApiServer.send(exchange, 200, "application/json", body.toString());
        } catch (JSONException e) {
            ApiServer.send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        try (InputStream in = name.matches("[a-z]+\\.html") ? AdServer.class.getResourceAsStream("pages/" + name) : null) {
            if (in == null) {
                ApiServer.send(exchange, 404, "text/plain", "no such page");
            } else {
                ApiServer.send(exchange, 200, "text/html", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }
}
