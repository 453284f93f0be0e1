package app.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;

import app.net.QueueProvider;

/** The offers already done ("query", which ItemListLoader leaves out) and the offer taps. */
public class Blocklist {
    public static BroadcastReceiver receiver;

    // While Home runs, an app installed is an install offer done (offers name their app's package).
    public static void register(Activity activity) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                add(context, intent.getData().getSchemeSpecificPart());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        activity.registerReceiver(receiver, filter);
    }

    public static void add(Context context, String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        prefs.edit().putString("query", prefs.getString("query", "") + "," + id).apply();
    }

    // A tap tells the server at url, then marks the offer done and opens its link: in the browser
    // when the "browser" setting is on (the default), else in the app the user picks. A server
    // error opens lockedClass.
    public static void bindOfferClicks(final Activity activity, GridView grid, final String url, final String chooserTitle, final Class lockedClass) {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ArticleItem item = (ArticleItem) parent.getItemAtPosition(position);
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                QueueProvider.getQueue(activity).add(new FormRequest(url + "/offers/click?id=" + Uri.encode(item.id), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        add(activity, item.id);
                        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                        activity.startActivity(prefs.getBoolean("browser", true) ? open : Intent.createChooser(open, chooserTitle));
                    }
                }, new ActivityLauncher(activity, lockedClass), prefs.getString("cred", "")));
            }
        });
    }
}
