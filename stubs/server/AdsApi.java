// Stand-in for the ad vendor's channel config server (advChannelConfig/findJson), which can't be
// reached from here. It answers the app's posted form (appName, channel, version) with the ad
// config of that channel: the ad type follows the channel (Huawei's own ads on the Huawei and
// Honor channels, Pangle's elsewhere), ads are on for a posted version unless the channel has been
// switched off, and each interstitial point carries the close cap set for it.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdsApi {
    /** The channel numbers of the app's channel table (AdsUtils.initChannel), by name. */
    private static final Map<String, Integer> CHANNELS = Map.ofEntries(Map.entry("360", 1), Map.entry("qq", 2),
            Map.entry("pp", 3), Map.entry("xiaomi", 4), Map.entry("flyme", 5), Map.entry("oppo", 6), Map.entry("huawei", 8),
            Map.entry("baidu", 9), Map.entry("91", 10), Map.entry("android", 11), Map.entry("google", 12),
            Map.entry("vivo", 13), Map.entry("samsung", 14), Map.entry("coolapk", 15), Map.entry("honor", 16));
    private static final Set<String> switchedOff = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> closeCaps = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private AdsApi() {
    }

    static void register(HttpServer http) {
        http.createContext("/advChannelConfig/findJson", new AdsApi()::findJson);
    }

    /** Switches a channel's ads off or on again. */
    public static void switchAds(String channel, boolean on) {
        if (on) switchedOff.remove(channel);
        else switchedOff.add(channel);
    }

    /** Sets the number of closes after which an interstitial point stops loading. */
    public static void capInterstitial(String cid, int closes) {
        closeCaps.put(cid, closes);
    }

    private void findJson(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.readForm(exchange);
        String app = form.get("appName");
        String channel = form.get("channel");
        int version = parse(form.get("version"));
        if (app == null || channel == null) {
            StandInServer.reply(exchange, 400, gson.toJson(Map.of("code", 400, "msg", "appName and channel are required")));
            return;
        }
        boolean on = version > 0 && !switchedOff.contains(channel);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channelNo", CHANNELS.getOrDefault(channel.toLowerCase(), 0));
        data.put("channelName", channel);
        data.put("adsType", channel.equalsIgnoreCase("huawei") || channel.equalsIgnoreCase("honor") ? "HW_ADS" : "TT_ADS");
        data.put("showAds", on);
        for (String type : new String[]{"Os", "Banner", "Interstitial", "Reward", "InfoFlow", "AllScreen", "Content"}) {
            data.put("show" + type, on);
            String key = Character.toLowerCase(type.charAt(0)) + type.substring(1);
            data.put(key + "OpenStartNum", 1);
            data.put(key + "OpenIntervalNum", 0);
        }
        data.put("personalAdsOpen", true);
        data.put("shakeAdsOpen", false);
        Map<String, Object> rules = new LinkedHashMap<>();
        closeCaps.forEach((cid, closes) -> rules.put(cid, Map.of("loadProgram", 100, "notLoadAfterSeveralTimesClose", closes)));
        data.put("interstitialAdsConfig", rules);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("msg", app + " version " + version);
        body.put("data", data);
        StandInServer.reply(exchange, 200, gson.toJson(body));
    }

    private static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
