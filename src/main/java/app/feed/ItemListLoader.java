package app.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.QueueProvider;

/** Loads a list of items from the server into a grid through ArticleAdapter. */
public class ItemListLoader {
    // Read by the string-table blocks; always 0 (ItemListLoader.guard is the same field).
    public static int guard;
    public ArrayList<ArticleItem> items = new ArrayList<>();
    public ArticleAdapter adapter;
    public String query = "", deviceId = "";
    public int scale;

    public void init(String type, String url, Activity activity, int scale, GridView grid, int itemLayout, int[] ids, ProgressBar progressBar, SharedPreferences prefs, boolean reload, Class lockedClass) {
    }

    // The catalogue of mode 1 (gift cards), 0 (coin exchange) or 2 (coin withdrawal) for the
    // country, shown in grid; an error opens lockedClass.
    public void fetchAndShow(String url, final Activity activity, final int itemLayout, final int titleId, final int imageId, final int amountId, final int pointsId, final GridView grid, final ProgressBar progressBar, Class lockedClass, String ccToken, int mode) {
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/rewards?cc=" + ccToken + "&mode=" + mode, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONArray list = new JSONObject(body).getJSONArray("items");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject entry = list.getJSONObject(i);
                        ArticleItem item = new ArticleItem();
                        item.id = entry.getString("id");
                        item.title = entry.getString("title");
                        item.image = entry.optString("image");
                        item.amount = entry.getString("amount");
                        item.points = entry.getString("points");
                        items.add(item);
                    }
                } catch (JSONException e) {
                }
                adapter = new ArticleAdapter(activity, items, itemLayout, titleId, amountId, pointsId, imageId, null, null);
                grid.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            }
        }, new ActivityLauncher(activity, lockedClass), ""));
    }

    public void loadStepI() {
    }

    public static void handleLoadError(ItemListLoader loader) {
    }

    public static void handleError(ItemListLoader loader) {
    }

    public static void incrementProgress(ItemListLoader loader) {
    }

    public static void finishLoading(ItemListLoader loader) {
    }

    public static void runRefreshList(ItemListLoader loader) {
    }

    public static void continueAfterListing(ItemListLoader loader) {
    }
}
