/*
 * Parses a game endpoint's JSON answer and routes it to one ItemCallback. A non-empty status means
 * a refusal; otherwise the fields become the four result arguments. Missing fields fall back
 * through opt* to 0, empty text or an empty list.
 */
package app.feed.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed.ItemCallback;

/**
 * A game's info or purchase answer: on an empty "status", "num", "text", "count" and the numbers
 * of "list" go to the callback, otherwise its "msg" goes to onError.
 */
public class PageResponse implements Response.Listener<String> {
    public final Context context;
    public final String baseUrl;
    public final SharedPreferences prefs;
    public final ItemCallback callback;

    public PageResponse(Context context, String baseUrl, SharedPreferences prefs, ItemCallback callback) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            // Any status text at all, not one particular code, marks the answer as refused.
            if (!answer.optString("status").isEmpty()) {
                callback.onError(answer.optString("msg"));
                return;
            }
            JSONArray list = answer.optJSONArray("list");
            ArrayList<Integer> values = new ArrayList<>();
            // A missing list gives an empty values list. A non-numeric entry throws and sends the
            // whole body to onError.
            for (int i = 0; list != null && i < list.length(); i++) values.add(list.getInt(i));
            callback.onResult(answer.optInt("num"), answer.optString("text"), answer.optInt("count"), values);
        } catch (JSONException e) {
            callback.onError(body);
        }
    }
}
