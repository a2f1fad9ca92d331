// Stand-in for the app's config storage (TrailTimesAdUtils.initTraTimes): serves <appId>.json, the
// trial count and the update information of the version last published for that app id.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppConfigApi {
    private static HttpServer http;

    private AppConfigApi() {
    }

    static void register(HttpServer server) {
        http = server;
    }

    /** Publishes a version of an app: clients whose version code is lower are told to update. */
    public static void publishVersion(String appId, int versionCode, String versionName, String message, String size) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("msgOfUpdate", message);
        update.put("size", size);
        update.put("updateTime", String.valueOf(System.currentTimeMillis()));
        update.put("versionCode_google", String.valueOf(versionCode));
        update.put("versionCode_huawei", String.valueOf(versionCode));
        update.put("versionCode_umeng", String.valueOf(versionCode));
        update.put("versionName", versionName);
        Map<String, Object> controls = new LinkedHashMap<>();
        controls.put("forceUpdate", true);
        controls.put("freeTrailTimes", Map.of("saveCountSave", 3));
        controls.put("updateInformation", update);
        controls.put("updateTrail", false);
        String json = new Gson().toJson(Map.of("controls", controls, "msg", "ok", "version", versionName));
        String path = "/" + appId + ".json";
        try {
            http.removeContext(path);
        } catch (IllegalArgumentException notYetPublished) {
            // first version of this app
        }
        http.createContext(path, exchange -> StandInServer.reply(exchange, 200, json));
    }
}
