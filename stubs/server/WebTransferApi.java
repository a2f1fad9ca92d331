// Stand-in for the web-transfer site's server, part of the stand-in server (StandInServer): the
// online copy of the web page (its version and its files as one zip) and the connections a phone
// opens by scanning the page's code, which the page then reads.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WebTransferApi {
    private static final Gson GSON = new Gson();
    /** The published page: its version ("0" while none is) and its files by path. */
    private static volatile String version = "0";
    private static volatile Map<String, String> files = Map.of();
    /** What each phone handed over, by the key of the code it scanned. */
    private static final Map<String, JsonObject> connections = new ConcurrentHashMap<>();

    private WebTransferApi() {
    }

    static void register(HttpServer http) {
        http.createContext("/web/version.json", exchange -> StandInServer.reply(exchange, 200, "{\"version\":\"" + version + "\"}"));
        http.createContext("/web/dist.zip", WebTransferApi::zip);
        http.createContext("/connections/", WebTransferApi::connection);
    }

    /** Publishes a new version of the page. */
    public static void publish(String newVersion, Map<String, String> newFiles) {
        files = Map.copyOf(newFiles);
        version = newVersion;
    }

    private static void zip(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** POST: a phone hands over its host, token and name; GET: the page asks what was handed over. */
    private static void connection(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/connections/".length());
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject phone = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    JsonObject.class);
            if (key.isEmpty() || phone == null || !phone.has("host") || !phone.has("token")) {
                StandInServer.reply(exchange, 200, "{\"code\":400,\"msg\":\"host and token are needed\"}");
                return;
            }
            connections.put(key, phone);
            StandInServer.reply(exchange, 200, "{\"code\":200,\"msg\":\"joined\"}");
            return;
        }
        JsonObject phone = connections.get(key);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", phone == null ? 404 : 200);
        answer.addProperty("msg", phone == null ? "no phone has joined" : "joined");
        answer.add("data", phone);
        StandInServer.reply(exchange, 200, GSON.toJson(answer));
    }
}
