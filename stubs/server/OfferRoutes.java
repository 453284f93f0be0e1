// Part of the stand-in server (see StandInServer): the three offer feeds, each in its provider's
// shape, the offers each user started, and the offerwall SDK's endpoints (/ofw, /installs).
package server;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each feed route keeps the OFFERS rows matching the requested type and its feed letter, writing
 * them with that feed's own field names and image and link forms. Clicked ids are kept per user id
 * in insertion order without duplicates, and /offers/done joins them with commas. /ofw and
 * /installs throw unless appid is all digits, and /ofw also throws for an unknown uid.
 */
class OfferRoutes {
    // id (an install offer's is its app's package), type, feed, title, payout, platform
    static final String[][] OFFERS = {
            {"com.example.wordquest", "i", "a", "Word Quest", "1.5", "android"},
            {"com.example.skyracer", "i", "a", "Sky Racer", "2", "ios"},
            {"com.example.farmtown", "i", "b", "Farm Town", "3", "android"},
            {"com.example.tilematch", "i", "c", "Tile Match", "1", "android"},
            {"survey-habits", "s", "a", "Shopping habits", "0.5", "android"},
            {"survey-travel", "s", "b", "Travel plans", "1", "android"},
            {"survey-food", "s", "c", "Food and you", "0.8", "android"},
            {"trial-music", "p", "a", "Music trial", "10", "android"},
            {"trial-news", "p", "b", "News subscription", "8", "android"},
            {"trial-vpn", "p", "c", "VPN trial", "12", "android"}};
    static final Map<String, String> TASKS = Map.of("i", "Install and open the app", "s", "Answer every question", "p", "Start the free trial");

    static void register(StandInServer s) {
        Map<String, Set<String>> started = new HashMap<>();
        s.routes.put("/offers/done", c -> {
            StandInServer.User u = s.user(c.token);
            return u == null ? "" : String.join(",", started.getOrDefault(u.id, Set.of()));
        });
        s.routes.put("/offers/click", c -> {
            StandInServer.User u = s.user(c.token);
            if (u != null) started.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(c.params.get("id"));
            return new JSONObject().put("status", "");
        });
        for (String feed : new String[]{"a", "b", "c"}) s.routes.put("/offers/" + feed, c -> feed(feed, c.params.get("type")));
        // The SDK's offerwall: a registered app (numeric id) and user get the offerwall's address.
        s.routes.put("/ofw", c -> {
            String app = app(c), uid = c.params.get("uid");
            if (s.users.values().stream().noneMatch(u -> u.id.equals(uid))) throw new IllegalArgumentException("unknown user " + uid);
            return new JSONObject().put("url", "https://offerwall.example/?appid=" + app + "&uid=" + uid + "&request_id=" + c.params.get("request_id"));
        });
        s.routes.put("/installs", c -> new JSONObject().put("status", "").put("app", app(c)));
    }

    static String app(StandInServer.Call c) {
        String app = c.params.getOrDefault("appid", "");
        if (!app.matches("\\d+")) throw new IllegalArgumentException("unknown app " + app);
        return app;
    }

    static JSONObject feed(String feed, String type) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] o : OFFERS) {
            if (!o[1].equals(type) || !o[2].equals(feed)) continue;
            String link = "https://track.example/" + feed + "/" + o[0], image = "//img.example/" + o[0] + ".png";
            JSONObject j = new JSONObject().put("id", o[0]);
            if (feed.equals("a")) j.put("title", o[3]).put("requirements", TASKS.get(type)).put("payout", o[4])
                    .put("image", "https:" + image).put("platform", o[5]).put("tracking_url", link + "?src=app");
            else if (feed.equals("b")) j.put("name", o[3]).put("description", TASKS.get(type)).put("reward", o[4])
                    .put("images", new JSONArray().put(new JSONObject().put("path", image))).put("url", link);
            else j.put("title", o[3]).put("instructions", TASKS.get(type)).put("payout", o[4])
                    .put("images", new JSONObject().put("square", "https:" + image)).put("click_url", link + "?uid=");
            list.put(j);
        }
        return new JSONObject().put("offers", list);
    }
}
