// Stand-in for the app's remote servers, which can't be reached from here: a small HTTP server on
// this machine's loopback that answers the requests the app's jobs make. Point the app at it with
// the system property quavivo.server (see unnamed.ServerAddress and the README). The app's privacy
// policy and user agreement pages are the data files in policy/.
package server;

import com.google.gson.Gson;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    private final HttpServer http;
    private final Gson gson = new Gson();
    /** Rating prompt per app name: the share of users (0..100) to ask, 0 closed. Unlisted apps are unknown. */
    private final Map<String, Integer> gradeProbability = new ConcurrentHashMap<>();
    /** The account server's state: users, tokens, codes (AccountApi). */
    public final AccountApi accounts;
    /** Products, orders and the memberships they give (PurchaseApi). */
    public final PurchaseApi purchases;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/app/grade", this::grade);
        http.createContext("/app/privacy", this::policy);
        http.createContext("/app/userAgreement", this::policy);
        AdsApi.register(http);
        SpeedTestApi.register(http);
        accounts = AccountApi.register(http);
        purchases = PurchaseApi.register(http, accounts);
        WebTransferApi.register(http);
        for (AppConfigApi.PublishedApp app : AppConfigApi.register(http)) {
            gradeProbability.put(app.appName, app.gradeProbability);
        }
        http.createContext("/goodReputationGui/findJson", this::grade);
        http.start();
    }

    /** Starts a server on a free loopback port. */
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** The value for the quavivo.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Opens the rating prompt of an app for the given share of users. */
    public void openGrade(String appName, int probability) {
        gradeProbability.put(appName, probability);
    }

    /** Closes the rating prompt of an app again. */
    public void closeGrade(String appName) {
        gradeProbability.put(appName, 0);
    }

    public void stop() {
        http.stop(0);
    }

    private void grade(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        Integer probability = gradeProbability.get(form.get("appName"));
        Map<String, Object> esc = new LinkedHashMap<>();
        esc.put("open", probability != null && probability > 0 && "android".equals(form.get("os")));
        esc.put("probability", probability == null ? 0 : probability);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", probability == null ? "404" : "200");
        body.put("msg", probability == null ? "unknown app " + form.get("appName") : "ok");
        body.put("data", Map.of("ESC", esc));
        reply(exchange, 200, gson.toJson(body));
    }

    /** The page named by the path as html, in English for language=en, else in Chinese (asked with zh or no language). */
    private void policy(HttpExchange exchange) throws IOException {
        String query = "&" + exchange.getRequestURI().getQuery() + "&";
        String page = exchange.getRequestURI().getPath().substring("/app/".length());
        byte[] html;
        try (InputStream file = StandInServer.class.getResourceAsStream("policy/" + page + (query.contains("&language=en&") ? "-en" : "-zh") + ".html")) {
            html = file.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
