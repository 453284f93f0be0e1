/*
 * Sends the account requests through the shared Volley queue and turns their answers into stored
 * preferences, new screens and popups. emailLogin, googleLogin and register only pick the endpoint
 * path (googleLogin also builds the form) and hand off to signIn. signIn posts the map as JSON
 * along with the stored "tkn" value and, when "status" is empty, copies every key of the answer
 * into the default SharedPreferences before opening the home screen. loadProfile and updateProfile
 * send the "cred" value stored there, so they need an earlier successful sign-in to carry a
 * credential. Refusals and network errors end in popup, which does nothing when no popup class is
 * given.
 */
package app.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elsanex.rewards.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.QueueProvider;

/**
 * Account requests: logins, registration, password, profile; and the stored user id. The server
 * answers {"status": ""} plus the account's values on success, or a status with its "msg".
 */
public class AppConfig {
    /**
     * The caller's map is posted unchanged, and forgetClass is the screen shown on refusal;
     * errorText is null here, so a refusal without "msg" opens that screen with a null "info"
     * extra.
     */
    public static void emailLogin(String url, Activity activity, HashMap map, ProgressDialog progressDialog, Class homeClass, View button, Class forgetClass) {
        signIn(url + "/login", activity, map, progressDialog, homeClass, button, forgetClass, null);
    }

    /**
     * Builds the form itself: the account token under "token", the referrer under "ref" and the
     * country under "cc"; "did" is added only when dtkId is non-null.
     */
    public static void googleLogin(String url, Activity activity, String account, String referrer, ProgressDialog progressDialog, Class homeClass, View button, String dtkId, String countryCode, Class popupClass, String errorText) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", account);
        map.put("ref", referrer);
        map.put("cc", countryCode);
        if (dtkId != null) map.put("did", dtkId);
        signIn(url + "/social", activity, map, progressDialog, homeClass, button, popupClass, errorText);
    }

    /**
     * Adds nothing to the caller's map; only the "/register" path differs from the other sign-ins.
     */
    public static void register(String url, Activity activity, HashMap map, ProgressDialog progressDialog, View button, Class homeClass, Class popupClass, String errorText) {
        signIn(url + "/register", activity, map, progressDialog, homeClass, button, popupClass, errorText);
    }

    // Success stores every value of the answer ("cred", "nme", "avt", "uid", the key the
    // decrypting handlers read) and opens homeClass; a refusal shows the button again and opens
    // refusalClass with the server's message, or errorText.
    public static void signIn(String url, final Activity activity, HashMap map, final ProgressDialog progressDialog, final Class homeClass, final View button, final Class refusalClass, final String errorText) {
        // The same default prefs supply the token sent with this request and receive the account
        // values on success.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        QueueProvider.getQueue(activity).add(new JsonFormRequest(url, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                progressDialog.dismiss();
                // optString returns "" for a missing key, so an answer with no "status" at all
                // also counts as success.
                if (answer.optString("status").isEmpty()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Each value is stored as a string, whatever its JSON type, and overwrites any
                    // value already stored under the same key; for example a numeric uid 42 is
                    // stored as "42".
                    for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, answer.optString(key));
                    }
                    editor.remove("status").apply();
                    // Finishing the sign-in screen keeps the back button from returning to it once
                    // home is open.
                    activity.startActivity(new Intent(activity, homeClass));
                    activity.finish();
                } else {
                    // The button is shown again so the user can retry after a refusal; the
                    // network-error path below does the same.
                    button.setVisibility(View.VISIBLE);
                    popup(activity, refusalClass, answer.optString("msg", errorText));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                button.setVisibility(View.VISIBLE);
                popup(activity, refusalClass, errorText);
            }
        }, prefs.getString(FeedRequests.strings[19], "")));
    }

    // A caller without a popup class (the message icon) shows nothing.
    public static void popup(Activity activity, Class popupClass, String info) {
        // The title is always "Oops!"; only the info text varies between callers.
        if (popupClass != null) activity.startActivity(new Intent(activity, popupClass).putExtra("title", "Oops!").putExtra("info", info));
    }

    // The answer closes the dialog and shows the success panel.
    public static void retrievePassword(final Activity activity, String url, String email, final ProgressDialog progressDialog, LinearLayout successHolder, final Class popupClass) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        // Unlike signIn, the last argument is empty, so the stored token is not sent; the dialog
        // and the success panel go to ProgressListener.
        QueueProvider.getQueue(activity).add(new JsonFormRequest(url + "/password", new JSONObject(map), new ProgressListener(progressDialog, successHolder), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                popup(activity, popupClass, activity.getString(R.string.cannot_connect));
            }
        }, ""));
    }

    /**
     * getString throws when a field is missing, so a body that is not JSON, or lacks "uid", "nme",
     * "email" or "avt", shows the raw body in the popup; views already set before the failing
     * field keep their new text.
     */
    public static void loadProfile(final Activity activity, String url, SharedPreferences prefs, final TextView idView, final TextView nameView, final TextView emailView, final ImageView avatarView, final Class popupClass) {
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/profile", new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject profile = new JSONObject(body);
                    idView.setText(profile.getString("uid"));
                    nameView.setText(profile.getString("nme"));
                    emailView.setText(profile.getString("email"));
                    // An empty avatar URL leaves the image view as it was.
                    if (!profile.getString("avt").isEmpty()) Picasso.with(activity).load(profile.getString("avt")).into(avatarView, null);
                } catch (JSONException e) {
                    popup(activity, popupClass, body);
                }
            }
        }, FeedRequests.popupOnError(activity, popupClass), prefs.getString("cred", "")));
    }

    // Mode 0 sets the avatar, 1 the name, 2 the password; the new avatar or name is stored for
    // Home, and restartClass (if any) opens after the change.
    public static void updateProfile(final Activity activity, String url, final SharedPreferences prefs, final int mode, final String value, final ImageView avatarView, final TextView nameView, final Class popupClass, final Class restartClass) {
        HashMap<String, String> map = new HashMap<>();
        // The mode goes as text, e.g. 2 becomes "2".
        map.put("mode", "" + mode);
        map.put("value", value);
        QueueProvider.getQueue(activity).add(new JsonFormRequest(url + "/profile", new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                // Only on success are local values changed: mode 0 stores and shows the avatar
                // URL, mode 1 the name, and mode 2 (password) stores nothing.
                if (answer.optString("status").isEmpty()) {
                    if (mode == 0) {
                        prefs.edit().putString("avt", value).apply();
                        Picasso.with(activity).load(value).into(avatarView, null);
                    } else if (mode == 1) {
                        prefs.edit().putString("nme", value).apply();
                        nameView.setText(value);
                    }
                    if (restartClass != null) activity.startActivity(new Intent(activity, restartClass));
                }
                // The popup opens after every answer, success or refusal, with "msg" or "" when
                // the answer has none.
                activity.startActivity(new Intent(activity, popupClass).putExtra("title", "Profile").putExtra("info", answer.optString("msg")));
            }
        }, FeedRequests.popupOnError(activity, popupClass), prefs.getString("cred", "")));
    }

    public static String getUserId(Context context) {
        // Null until a sign-in has stored "uid".
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("uid", null);
    }

    /**
     * The referral code is the user id itself.
     */
    public static String getReferralCode(Context context) {
        return getUserId(context);
    }
}
