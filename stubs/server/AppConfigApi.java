// Stand-in for the app's config servers: the account module's remote config (remoteConfig,
// goodReputation: the membership page's launch and back-button settings, the account server root)
// and the two JSON files the app reads from its storage bucket (ad/<app id>.json, the ad start-up
// counts; <app id>.json, the free trials and the newest version). Nothing is answered until a test
// or the start publishes it; unpublished, a file is 404 and a config is refused.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppConfigApi {
    private final Gson gson = new Gson();
    /** Remote config per package (privacy) name: the data object of RemoteBean. */
    private final Map<String, Map<String, Object>> remote = new HashMap<>();
    /** Rating prompt text per package name. */
    private final Map<String, String> reputation = new HashMap<>();
    /** Published files by path. */
    private final Map<String, String> files = new HashMap<>();

    static AppConfigApi register(HttpServer http) {
        AppConfigApi api = new AppConfigApi();
        http.createContext("/remoteConfig", api::remoteConfig);
        http.createContext("/goodReputation", api::goodReputation);
        http.createContext("/YOUR_OSS_APP_ID.json", api::file);
        http.createContext("/ad/YOUR_OSS_APP_ID.json", api::file);
        return api;
    }

    /** The membership page settings of a package: autoOpen 1 opens it at launch, 2 from the second launch. */
    public synchronized void remoteConfig(String packageName, String baseRoot, int autoOpen, boolean backBtnVisible) {
        Map<String, Object> mem = new LinkedHashMap<>();
        mem.put("autoOpen", autoOpen);
        mem.put("backBtnVisible", backBtnVisible);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseRoot", baseRoot);
        data.put("memUIConfig", mem);
        remote.put(packageName, data);
    }

    public synchronized void goodReputation(String packageName, String text) {
        reputation.put(packageName, text);
    }

    /** Publishes the ad start-up counts (splash, banner, interaction, flow ads). */
    public synchronized void adControl(int os, int banner, int interaction, int flow) {
        int[] counts = {os, banner, interaction, flow};
        List<Map<String, Object>> data = new java.util.ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            data.add(Map.of("adType", i, "id", i + 1, "minStartUpAd", counts[i]));
        }
        files.put("/ad/YOUR_OSS_APP_ID.json", gson.toJson(Map.of("data", data)));
    }

    /**
     * Publishes the app config: the free sends it grants (applied once when updateTrail) and the
     * newest version; a version code above 0 asks older installs to update.
     */
    public synchronized void appConfig(int saveCountSave, boolean updateTrail, int versionCode, String versionName,
                                       String message) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("msgOfUpdate", message);
        update.put("size", "");
        update.put("updateTime", "");
        for (String channel : new String[] {"google", "huawei", "umeng"}) {
            update.put("versionCode_" + channel, String.valueOf(versionCode));
        }
        update.put("versionName", versionName);
        Map<String, Object> controls = new LinkedHashMap<>();
        controls.put("forceUpdate", versionCode > 0);
        controls.put("freeTrailTimes", Map.of("saveCountSave", saveCountSave));
        controls.put("updateInformation", update);
        controls.put("updateTrail", updateTrail);
        files.put("/YOUR_OSS_APP_ID.json", gson.toJson(Map.of("controls", controls, "msg", "ok", "version", versionName)));
    }

    private void file(HttpExchange exchange) throws IOException {
        String body;
        synchronized (this) {
            body = files.get(exchange.getRequestURI().getPath());
        }
        StandInServer.reply(exchange, body == null ? 404 : 200, body == null ? "{}" : body);
    }

    private void remoteConfig(HttpExchange exchange) throws IOException {
        Map<String, String> f = AccountApi.fields(exchange);
        Map<String, Object> data;
        synchronized (this) {
            data = remote.get(f.get("packageName"));
        }
        reply(exchange, data, "unknown package " + f.get("packageName"));
    }

    private void goodReputation(HttpExchange exchange) throws IOException {
        Map<String, String> f = AccountApi.fields(exchange);
        String text;
        synchronized (this) {
            text = reputation.get(f.get("packageName"));
        }
        reply(exchange, text, "no rating prompt for " + f.get("packageName"));
    }

    /** The remote config's envelope, whose code is a string: "0" when found. */
    private void reply(HttpExchange exchange, Object data, String missing) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", data == null ? "404" : "0");
        body.put("msg", data == null ? missing : "ok");
        body.put("data", data);
        StandInServer.reply(exchange, 200, gson.toJson(body));
    }
}
