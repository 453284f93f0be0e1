package app.prefs;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Turns a preferences file into request parameters: every entry as its string value. */
public class PrefParams {
    public static HashMap toMap(SharedPreferences prefs) {
        HashMap params = new HashMap();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }
}
