/*
 * Builds the app's server requests, adds each to the shared Volley queue from QueueProvider, and
 * writes every answer straight into the views, prefs or callbacks it is given. Most methods append
 * a path to a base url and send a credential, either passed in or read from the "cred" value
 * AppConfig.signIn stored. Failures end in one of two ways: popupOnError shows the cannot-connect
 * text in a popup, while ActivityLauncher receives lockedClass. get is the shared step that turns
 * a text body into JSON or shows it as a popup message, and loadBalance and loadUser both fill the
 * balance views through showBalance.
 */
package app.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsanex.rewards.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.QueueProvider;
import app.prefs.PrefParams;

/** The app's requests to its servers, each answered into the views it is given. */
public class FeedRequests {
    // The connect path, the request-prefs file name and the token key, as Splash (strings) and
    // Locked (keys) read them.
    public static final String[] strings = new String[29], keys = new String[25];

    static {
        // Each constant sits at a different index in each array, so strings[28] and keys[4] hold
        // the same path; every other slot stays null.
        strings[28] = keys[4] = "/app/connect";
        strings[23] = keys[18] = "rqprefs";
        strings[19] = keys[24] = "tkn";
    }

    // Stores the lookup's value of key (the country) as "cc"; a failure opens lockedClass.
    public static void lookupCountry(Activity activity, String url, final String key, final SharedPreferences prefs, Class lockedClass) {
        // The null body makes Volley send a GET, and no credential goes with it.
        QueueProvider.getQueue(activity).add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                // A missing key stores ""; the value is lowercased, e.g. "US" is stored as "us".
                prefs.edit().putString("cc", answer.optString(key).toLowerCase()).apply();
            }
        }, new ActivityLauncher(activity, lockedClass)));
    }

    // 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th ... 21st, 22nd ...
    public static String withOrdinalSuffix(int n) {
        // tens catches 11 to 13, which always take "th": 112 gives tens 12, so "112th".
        int tens = n % 100, ones = n % 10;
        // Otherwise the last digit decides: 22 has ones 2, so "22nd"; 0 and 5 to 9 give "th", e.g.
        // "0th" and "25th".
        return n + (tens > 10 && tens < 14 || ones == 0 || ones > 3 ? "th" : ones == 1 ? "st" : ones == 2 ? "nd" : "rd");
    }

    // Cancels what is still pending under tag once its answer is in.
    public void finishRequest(Context context, String tag) {
        // Unlike the rest of the class this is an instance method; cancelAll drops every request
        // queued under tag, such as "faq" or "ticket".
        QueueProvider.getQueue(context).cancelAll(tag);
    }

    // GETs url with the credential; the answer's JSON goes to listener, a failure to Popup.
    public static void get(final Activity activity, String url, String credential, final Class popupClass, final Response.Listener<JSONObject> listener) {
        // A body that is not JSON, such as a plain server message, goes to the popup as its text
        // instead of reaching listener.
        QueueProvider.getQueue(activity).add(new FormRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    listener.onResponse(new JSONObject(body));
                } catch (JSONException e) {
                    AppConfig.popup(activity, popupClass, body);
                }
            }
        }, popupOnError(activity, popupClass), credential));
    }

    /**
     * The VolleyError is not examined; every failure shows the same cannot-connect text.
     */
    public static Response.ErrorListener popupOnError(final Activity activity, final Class popupClass) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppConfig.popup(activity, popupClass, activity.getString(R.string.cannot_connect));
            }
        };
    }

    // Points and coins with their level progress; the coin views may be null.
    public static void loadBalance(String url, Activity activity, final TextView pointsText, final ProgressBar pointsProgress, final TextView coinText, final ProgressBar coinProgress, Class popupClass, String credential, String extra) {
        get(activity, url + "/balance", credential, popupClass, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                showBalance(answer, pointsText, pointsProgress, coinText, coinProgress);
            }
        });
    }

    public static void showBalance(JSONObject answer, TextView pointsText, ProgressBar pointsProgress, TextView coinText, ProgressBar coinProgress) {
        // optString and optInt turn missing fields into "" and 0.
        pointsText.setText(answer.optString("points"));
        pointsProgress.setProgress(answer.optInt("pprog"));
        // With no coin text view, the coin progress bar is not touched either.
        if (coinText == null) return;
        coinText.setText(answer.optString("coins"));
        coinProgress.setProgress(answer.optInt("cprog"));
    }

    // Avatar, name and balances, then whether credits can be collected, or else the remaining ms.
    public static void loadUser(String url, final Activity activity, final ImageView avatarView, final TextView nameText, final TextView coinText, final ProgressBar coinProgress, final TextView pointsText, final ProgressBar pointsProgress, Class popupClass, String credential, String extra, final ResultCallback callback) {
        get(activity, url + "/user", credential, popupClass, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                // An empty "avt" leaves the avatar view as it was.
                if (!answer.optString("avt").isEmpty()) Picasso.with(activity).load(answer.optString("avt")).into(avatarView, null);
                nameText.setText(answer.optString("nme"));
                showBalance(answer, pointsText, pointsProgress, coinText, coinProgress);
                // A missing "wait" reads as 0, so it counts as ready: wait 0 gives onResult(true,
                // 0, ...), wait 3600000 gives onResult(false, 3600000, ...).
                long wait = answer.optLong("wait");
                callback.onResult(wait <= 0, wait, answer.toString());
            }
        });
    }

    // Collects the free credits: the new cooldown in ms, or false with the time of the next claim.
    public static void collectCredits(Activity activity, String url, String credential, final ResultCallback callback) {
        // The body is an empty JSON object, and the error listener is null, so a network failure
        // never reaches callback.
        QueueProvider.getQueue(activity).add(new JsonFormRequest(url + "/collect", new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                boolean done = answer.optString("status").isEmpty();
                // The value read depends on the outcome: "wait" after a claim, "next" after a
                // refusal; either reads 0 when missing.
                callback.onResult(done, answer.optLong(done ? "wait" : "next"), answer.toString());
            }
        }, null, credential));
    }

    // The account check: a locked account opens lockedClass, a notice opens popupClass.
    public static void checkAccount(final Activity activity, String url, SharedPreferences prefs, final Class popupClass, final Class lockedClass) {
        // The body is the map PrefParams.toMap builds from prefs.
        QueueProvider.getQueue(activity).add(new JsonFormRequest(url + "/check", new JSONObject(PrefParams.toMap(prefs)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                String status = answer.optString("status");
                // Only the exact status "lok" locks; finishing the activity keeps the user from
                // returning to it.
                if (status.equals("lok")) {
                    activity.startActivity(new Intent(activity, lockedClass).putExtra("reason", status));
                    activity.finish();
                } else if (!answer.optString("msg").isEmpty()) {
                    activity.startActivity(new Intent(activity, popupClass).putExtra("title", "Notice").putExtra("info", answer.optString("msg")));
                }
            }
        }, new ActivityLauncher(activity, lockedClass), prefs.getString("cred", "")));
    }

    // The message icon: active (opening activeIntent) when staff replied, idle otherwise.
    public static void loadMessageIcon(final Activity activity, String url, String credential, final ImageView icon, final Drawable idle, final Drawable active, final Intent activeIntent) {
        get(activity, url + "/messages", credential, null, new Response.Listener<JSONObject>() {
            // popupClass is null, so failures of this request show nothing.
            @Override
            public void onResponse(JSONObject answer) {
                boolean unread = answer.optBoolean("unread");
                icon.setImageDrawable(unread ? active : idle);
                // The listener is replaced on every answer, so an idle icon loses any earlier tap
                // action.
                icon.setOnClickListener(unread ? new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(activeIntent);
                    }
                } : null);
            }
        });
    }

    // The leaderboard's first count rows: place, name and amount.
    public static void loadLeaderboard(Activity activity, String url, int count, ListView list, int itemLayout, int placeId, int nameId, int amountId, Class popupClass) {
        // No credential is sent; count only goes into the query string, and ListAdapterLoader gets
        // the answer along with the ids and list.
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/leaderboard?count=" + count, new ListAdapterLoader(amountId, placeId, nameId, activity, itemLayout, list, popupClass), popupOnError(activity, popupClass), ""));
    }

    // One history type's rows, each a list of string columns, or the server's message.
    public static void loadHistory(final Activity activity, String url, String credential, int type, final Tagged callback) {
        // The type goes into the query, e.g. 2 gives /history?type=2.
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/history?type=" + type, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    // Rows may differ in length; each inner array is copied column by column as
                    // strings.
                    JSONArray rows = new JSONObject(body).getJSONArray("rows");
                    ArrayList<ArrayList<String>> result = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        ArrayList<String> row = new ArrayList<>();
                        for (int j = 0; j < rows.getJSONArray(i).length(); j++) row.add(rows.getJSONArray(i).getString(j));
                        result.add(row);
                    }
                    callback.onResult(result);
                } catch (JSONException e) {
                    // Any parse failure hands the raw body to onError, so a plain-text server
                    // message reaches the caller as the error text.
                    callback.onError(body);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure reports the cannot-connect text instead of a body.
                callback.onError(activity.getString(R.string.cannot_connect));
            }
        }, credential));
    }

    // The server's text (HTML) into textView, or errorText when it cannot be loaded.
    public static void loadTerms(Activity activity, String url, final ProgressBar progressBar, final TextView textView, final String errorText) {
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/terms", new Response.Listener<String>() {
            @Override
            public void onResponse(String text) {
                // The progress bar is hidden on both paths, success and failure.
                progressBar.setVisibility(View.GONE);
                // The body is rendered as HTML, not shown as raw text.
                textView.setText(Html.fromHtml(text));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                textView.setText(errorText);
            }
        }, ""));
    }

    // A withdrawal or exchange of the item "id&acc=account": the server's answer in popupClass,
    // and "reload" set so that the rewards screens report result 8 and Home reloads the balances.
    public static void withdraw(String url, final Activity activity, String params, final ProgressDialog progressDialog, Class lockedClass, final Class popupClass, int type) {
        // These prefs supply the credential and take the "reload" flag.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // params goes into the query as given, so its "&acc=" part becomes its own parameter: type
        // 1 with "5&acc=x" gives /withdraw?type=1&id=5&acc=x.
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/withdraw?type=" + type + "&id=" + params, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                progressDialog.dismiss();
                // Any answer, including a refusal text, sets "reload" before the popup opens.
                prefs.edit().putBoolean("reload", true).apply();
                activity.startActivity(new Intent(activity, popupClass).putExtra("title", "Withdrawal").putExtra("info", body));
            }
        }, new ActivityLauncher(activity, lockedClass), prefs.getString("cred", "")));
    }

    // The FAQ's questions and answers.
    public static void loadFaq(Activity activity, String url, int itemLayout, int questionId, int answerId, ListView list, ProgressBar progressBar, Class lockedClass) {
        // The "faq" tag lets finishRequest cancel this request by that name.
        QueueProvider.getQueue(activity).add(new RawRequest(url + "/faq", new SimpleListHandler(activity, "faq", progressBar, itemLayout, questionId, answerId, list), new ActivityLauncher(activity, lockedClass)).setTag("faq"));
    }

    // The user's tickets: title, staffLabel when staff replied, date; each row keeps its "id".
    public static void loadTicketList(final Activity activity, String url, final ProgressBar progressBar, final ListView list, final int itemLayout, final int titleId, final int staffId, final int dateId, final String staffLabel, Class lockedClass) {
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/tickets", new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                // The progress bar is hidden before parsing, so it also goes away when the body
                // cannot be parsed.
                progressBar.setVisibility(View.GONE);
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                // A parse failure keeps the rows read so far, and the adapter is still set, empty
                // if nothing was read.
                try {
                    JSONArray tickets = new JSONObject(body).getJSONArray("tickets");
                    for (int i = 0; i < tickets.length(); i++) {
                        JSONObject ticket = tickets.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        row.put("id", ticket.getString("id"));
                        row.put("title", ticket.getString("title"));
                        row.put("staff", ticket.getBoolean("replied") ? staffLabel : "");
                        row.put("date", ticket.getString("date"));
                        rows.add(row);
                    }
                } catch (JSONException e) {
                }
                // Keys map to views in order: title to titleId, staff to staffId, date to dateId;
                // "id" is not shown but stays in each row map.
                list.setAdapter(new SimpleAdapter(activity, rows, itemLayout, new String[]{"title", "staff", "date"}, new int[]{titleId, staffId, dateId}));
            }
        }, new ActivityLauncher(activity, lockedClass), credential(activity)));
    }

    // One ticket: its subject in titleView and its messages, staff and user told apart.
    public static void loadTicket(Activity activity, String url, String ticketId, ProgressBar progressBar, ListView list, int itemLayout, int holderId, int messageId, int dateId, int userId, TextView titleView, Drawable adminBg, Drawable userBg, Class popupClass, Class lockedClass) {
        // ticketId goes into the query unencoded, and the "ticket" tag lets finishRequest cancel
        // the load.
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/ticket?id=" + ticketId, new ListResultHandler(progressBar, activity, "ticket", titleView, itemLayout, holderId, messageId, dateId, userId, adminBg, userBg, list, popupClass), new ActivityLauncher(activity, lockedClass), credential(activity)).setTag("ticket"));
    }

    // A new ticket (title and text) or a reply to ticketId: the answer closes the dialog and
    // shows the server's message.
    public static void postTicket(final Activity activity, String url, String ticketId, String title, String text, final ProgressDialog progressDialog, final Class popupClass, Class lockedClass) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ticketId);
        map.put("title", title);
        map.put("text", text);
        // The launcher is built up front so the error path can dismiss the dialog first and then
        // pass the error on.
        final ActivityLauncher launcher = new ActivityLauncher(activity, lockedClass);
        QueueProvider.getQueue(activity).add(new JsonFormRequest(url + "/ticket", new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject answer) {
                progressDialog.dismiss();
                // The popup opens for every answer, showing "msg" or "" when there is none.
                activity.startActivity(new Intent(activity, popupClass).putExtra("title", "Support").putExtra("info", answer.optString("msg")));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                launcher.onErrorResponse(error);
            }
        }, credential(activity)));
    }

    public static String credential(Context context) {
        // "" until a sign-in has stored "cred".
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("cred", "");
    }
}
