/*
 * Parses the lotto ticket history answer and hands it to a HistoryCallback. When the JSON answer
 * holds the field named by PrefsResultHandler.STRINGS[3], Crypto decrypts that field under the key
 * stored at STRINGS[2], and the result replaces the answer. Any failure on the way, whether bad
 * JSON, a missing key or field, or a failed decryption, sends the raw body to onError.
 */
package app.feed;

import android.content.SharedPreferences;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ticket history answer, encrypted like PrefsResultHandler's: on an empty "status" the
 * balance, the summary and the tickets go to the callback, otherwise its "msg" goes to onError.
 */
public class HistoryListener implements Response.Listener<String> {
    /**
     * Holds the decryption key stored by the sign-in.
     */
    public final SharedPreferences prefs;
    public final HistoryCallback callback;

    public HistoryListener(SharedPreferences prefs, HistoryCallback callback) {
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            // A refusal (no login) comes plain; the history itself is encrypted.
            if (answer.has(PrefsResultHandler.STRINGS[3])) answer = new JSONObject(Crypto.decrypt(prefs.getString(PrefsResultHandler.STRINGS[2], null), answer.getString(PrefsResultHandler.STRINGS[3]), false));
            // getString throws when "status" is missing, which lands in the catch and reports the
            // whole body.
            if (!answer.getString("status").isEmpty()) {
                callback.onError(answer.getString("msg"));
                return;
            }
            ArrayList<String> info = new ArrayList<>();
            // info always has two entries: index 0 is the balance, index 1 the summary.
            info.add(answer.getString("balance"));
            info.add(answer.getString("summary"));
            ArrayList<Map<String, Object>> tickets = new ArrayList<>();
            JSONArray list = answer.getJSONArray("tickets");
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                Map<String, Object> ticket = new HashMap<>();
                ticket.put("n", entry.getString("n"));
                // "c" and "isCash" are stored as Integer, "n" and "r" as String.
                ticket.put("c", entry.getInt("c"));
                ticket.put("isCash", entry.getInt("isCash"));
                ticket.put("r", entry.getString("r"));
                tickets.add(ticket);
            }
            callback.onResult(info, tickets);
        } catch (Exception e) {
            callback.onError(body);
        }
    }
}
