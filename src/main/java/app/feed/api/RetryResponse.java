/*
 * Handles the connect request's JSON answer, and on both paths it starts one activity and finishes
 * the calling one, so context must be an Activity. A blocking status opens the locked screen with
 * the status as its reason. Any other status saves the session values and replaces the request
 * prefs wholesale, then opens the destination.
 */
package app.feed.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Iterator;

import app.feed.FeedRequests;

/**
 * The connect answer. "update" and "lok" open the locked screen with that reason; otherwise the
 * token, the country code, the request prefs and the login state are stored and the destination
 * opens.
 */
public class RetryResponse implements Response.Listener<JSONObject> {
    public final SharedPreferences prefs, requestPrefs;
    public final Context context;
    public final Class lockedClass, destination;
    public final String countryCode, token;
    public final ImageView retryButton;
    public final int retryImage;

    public RetryResponse(SharedPreferences prefs, Context context, Class lockedClass, SharedPreferences requestPrefs, String countryCode, Class destination, String token, ImageView retryButton, int retryImage) {
        this.prefs = prefs;
        this.context = context;
        this.lockedClass = lockedClass;
        this.requestPrefs = requestPrefs;
        this.countryCode = countryCode;
        this.destination = destination;
        this.token = token;
        this.retryButton = retryButton;
        this.retryImage = retryImage;
    }

    @Override
    public void onResponse(JSONObject answer) {
        String status = answer.optString("status");
        Intent intent = new Intent(context, lockedClass).putExtra("reason", status);
        if (!status.equals("update") && !status.equals("lok")) {
            // When the answer has no token, the token passed in is stored; nologin defaults to
            // false.
            prefs.edit().putString(FeedRequests.strings[19], answer.optString("token", token)).putString("cc", countryCode)
                    .putBoolean("nologin", answer.optBoolean("nologin")).apply();
            // clear() comes first so keys the server stops sending do not linger. A missing prefs
            // object leaves the file empty.
            SharedPreferences.Editor editor = requestPrefs.edit().clear();
            JSONObject values = answer.optJSONObject("prefs");
            for (Iterator<String> keys = values == null ? null : values.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, values.optString(key));
            }
            editor.apply();
            // This replaces the locked intent built above, which only update and lok keep.
            intent = new Intent(context, destination);
        }
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
