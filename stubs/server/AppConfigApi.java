// Stand-in for the app's config servers: the app's config storage (TrailTimesAdUtils: <appId>.json,
// the free trials and the update information of the version last published for that app id;
// ad/<appId>.json, the ad start-up counts) and the account module's remote config (remoteConfig,
// goodReputation: the membership page's launch and back-button settings, the account server root).
// The apps it serves are published from its start (published-apps.json beside this file: version,
// free trials, ad start-up counts, rating prompt); tests change them through the calls below. An
// unpublished file is not served and an unpublished config is refused.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppConfigApi {
    private static HttpServer http;
    private static final Gson gson = new Gson();
    /** Remote config per package (privacy) name: the data object of RemoteBean. */
    private static final Map<String, Map<String, Object>> remote = new HashMap<>();
    /** Rating prompt text per package name. */
    private static final Map<String, String> reputation = new HashMap<>();
    /** The published trials (saveCountSave) and version (update information) per app id. */
    private static final Map<String, Integer> trials = new HashMap<>();
    private static final Map<String, Map<String, Object>> versions = new HashMap<>();

    private AppConfigApi() {
    }

    /** An app as published-apps.json lists it; gradeProbability 0 keeps its rating prompt closed. */
    static final class PublishedApp {
        String appId;
        String appName;
        int versionCode;
        String versionName;
        String updateMessage;
        String size;
        int freeTrials;
        int[] adStartUp;
        int gradeProbability;
    }

    /** Serves the config files of the published apps, which it returns. */
    static PublishedApp[] register(HttpServer server) throws IOException {
        http = server;
        http.createContext("/remoteConfig", AppConfigApi::remoteConfig);
        http.createContext("/goodReputation", AppConfigApi::goodReputation);
        PublishedApp[] apps;
        try (Reader in = new InputStreamReader(AppConfigApi.class.getResourceAsStream("published-apps.json"), StandardCharsets.UTF_8)) {
            apps = gson.fromJson(in, PublishedApp[].class);
        }
        for (PublishedApp app : apps) {
            publishTrials(app.appId, app.freeTrials);
            publishVersion(app.appId, app.versionCode, app.versionName, app.updateMessage, app.size);
            publishAdControl(app.appId, app.adStartUp[0], app.adStartUp[1], app.adStartUp[2], app.adStartUp[3]);
        }
        return apps;
    }

    /** Publishes a version of an app: clients whose version code is lower are told to update. */
    public static synchronized void publishVersion(String appId, int versionCode, String versionName, String message, String size) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("msgOfUpdate", message);
        update.put("size", size);
        update.put("updateTime", String.valueOf(System.currentTimeMillis()));
        update.put("versionCode_google", String.valueOf(versionCode));
        update.put("versionCode_huawei", String.valueOf(versionCode));
        update.put("versionCode_umeng", String.valueOf(versionCode));
        update.put("versionName", versionName);
        versions.put(appId, update);
        publishConfig(appId);
    }

    /** Publishes the free sends of an app, which installs apply once. */
    public static synchronized void publishTrials(String appId, int saveCountSave) {
        trials.put(appId, saveCountSave);
        publishConfig(appId);
    }

    private static void publishConfig(String appId) {
        Map<String, Object> update = versions.get(appId);
        Map<String, Object> controls = new LinkedHashMap<>();
        controls.put("forceUpdate", update != null);
        if (trials.containsKey(appId)) {
            controls.put("freeTrailTimes", Map.of("saveCountSave", trials.get(appId)));
        }
        controls.put("updateInformation", update != null ? update : Map.of("versionCode_google", "0",
                "versionCode_huawei", "0", "versionCode_umeng", "0", "versionName", "", "msgOfUpdate", "", "size", ""));
        controls.put("updateTrail", trials.containsKey(appId));
        String version = update != null ? (String) update.get("versionName") : "";
        publish("/" + appId + ".json", gson.toJson(Map.of("controls", controls, "msg", "ok", "version", version)));
    }

    /** Publishes the ad start-up counts of an app (splash, banner, interaction, flow ads). */
    public static synchronized void publishAdControl(String appId, int os, int banner, int interaction, int flow) {
        int[] counts = {os, banner, interaction, flow};
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            data.add(Map.of("adType", i, "id", i + 1, "minStartUpAd", counts[i]));
        }
        publish("/ad/" + appId + ".json", gson.toJson(Map.of("data", data)));
    }

    private static void publish(String path, String json) {
        try {
            http.removeContext(path);
        } catch (IllegalArgumentException notYetPublished) {
            // first publication of this file
        }
        http.createContext(path, exchange -> StandInServer.reply(exchange, 200, json));
    }

    /** The membership page settings of a package: autoOpen 1 opens it at launch, 2 from the second launch. */
    public static synchronized void remoteConfig(String packageName, String baseRoot, int autoOpen, boolean backBtnVisible) {
        Map<String, Object> mem = new LinkedHashMap<>();
        mem.put("autoOpen", autoOpen);
        mem.put("backBtnVisible", backBtnVisible);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseRoot", baseRoot);
        data.put("memUIConfig", mem);
        remote.put(packageName, data);
    }

    public static synchronized void goodReputation(String packageName, String text) {
        reputation.put(packageName, text);
    }

    private static void remoteConfig(HttpExchange exchange) throws IOException {
        Map<String, String> f = AccountApi.fields(exchange);
        Map<String, Object> data;
        synchronized (AppConfigApi.class) {
            data = remote.get(f.get("packageName"));
        }
        reply(exchange, data, "unknown package " + f.get("packageName"));
    }

    private static void goodReputation(HttpExchange exchange) throws IOException {
        Map<String, String> f = AccountApi.fields(exchange);
        String text;
        synchronized (AppConfigApi.class) {
            text = reputation.get(f.get("packageName"));
        }
        reply(exchange, text, "no rating prompt for " + f.get("packageName"));
    }

    /** The remote config's envelope, whose code is a string: "0" when found. */
    private static void reply(HttpExchange exchange, Object data, String missing) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", data == null ? "404" : "0");
        body.put("msg", data == null ? missing : "ok");
        body.put("data", data);
        StandInServer.reply(exchange, 200, gson.toJson(body));
    }
}
