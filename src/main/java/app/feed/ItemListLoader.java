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
    // Read by the parsers, the response handlers and CircleViews; always 0.
    public static int guard;
    public ArrayList<ArticleItem> items = new ArrayList<>();
    public ArticleAdapter adapter;
    public String query = "", userId = "";
    public int scale, progress;
    public String type, url;
    public Activity activity;
    public ProgressBar progressBar;
    public Class lockedClass;

    // The offers of type "i" (install), "s" (survey) or "p" (premium) from the three feeds at url,
    // one after another, into grid. "query" lists the offers already done (Blocklist): kept in
    // prefs, asked of the server when there is none or a reload (a login) wants it again.
    public void init(String type, String url, Activity activity, int scale, GridView grid, int itemLayout, int[] ids, ProgressBar progressBar, final SharedPreferences prefs, boolean reload, Class lockedClass) {
        this.type = type;
        this.url = url;
        this.activity = activity;
        this.scale = scale;
        this.progressBar = progressBar;
        this.lockedClass = lockedClass;
        userId = prefs.getString("uid", "");
        query = prefs.getString("query", "");
        adapter = new ArticleAdapter(activity, items, itemLayout, ids[0], ids[3], ids[2], ids[1], null, null);
        grid.setAdapter(adapter);
        if (!reload && prefs.contains("query")) {
            loadStepI();
            return;
        }
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/offers/done", new Response.Listener<String>() {
            @Override
            public void onResponse(String done) {
                query = done;
                prefs.edit().putString("query", done).apply();
                loadStepI();
            }
        }, new AdapterRefreshListener(this), prefs.getString("cred", "")));
    }

    // One feed of the type, read by parser; next carries on when it fails.
    public static void load(ItemListLoader loader, String feed, Response.Listener parser, Response.ErrorListener next) {
        QueueProvider.getQueue(loader.activity).add(new RawRequest(loader.url + "/offers/" + feed + "?type=" + loader.type, parser, next));
    }

    // The catalogue of mode 1 (gift cards), 0 (coin exchange) or 2 (coin withdrawal) for the
    // country, shown in grid; an error opens lockedClass.
    public void fetchAndShow(String url, final Activity activity, final int itemLayout, final int titleId, final int imageId, final int amountId, final int pointsId, final GridView grid, final ProgressBar progressBar, Class lockedClass, String countryCode, int mode) {
        QueueProvider.getQueue(activity).add(new FormRequest(url + "/rewards?cc=" + countryCode + "&mode=" + mode, new Response.Listener<String>() {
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

    // The first feed; a feed that fails is passed over.
    public void loadStepI() {
        load(this, "a", new ListingParserV2(this), new OwnerErrorHandler(this));
    }

    public static void handleLoadError(ItemListLoader loader) {
        finishLoading(loader);
    }

    public static void handleError(ItemListLoader loader) {
        continueAfterListing(loader);
    }

    public static void incrementProgress(ItemListLoader loader) {
        loader.progress++;
    }

    // The last feed is in: with none answered the server is out of reach (lockedClass).
    public static void finishLoading(ItemListLoader loader) {
        loader.progressBar.setVisibility(View.GONE);
        if (loader.progress == 0) new ActivityLauncher(loader.activity, loader.lockedClass).onErrorResponse(null);
    }

    public static void runRefreshList(ItemListLoader loader) {
        loader.adapter.items = loader.items;
        loader.adapter.notifyDataSetChanged();
        load(loader, "c", new FeedItemParser(loader), new CompleteHandler(loader));
    }

    public static void continueAfterListing(ItemListLoader loader) {
        load(loader, "b", new ListingParser(loader), new RefreshErrorHandler(loader));
    }
}
