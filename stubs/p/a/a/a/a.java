// Stand-in for AdColony internals the code calls as p.a.a.a.a: the "configured" flag A, the
// controller holding the configured zones, and JSON put helpers.
package p.a.a.a;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import s1.a.a.m;

public class a {
    public static boolean A;
    public static final Controller controller = new Controller();

    public static Controller a() {
        return controller;
    }

    public static void a(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void a(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static class Controller {
        public final Map<String, m> u = new HashMap<>();
    }
}
