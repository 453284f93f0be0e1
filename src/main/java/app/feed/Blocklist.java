package app.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.widget.GridView;

public class Blocklist {
    public static BroadcastReceiver receiver;

    public static void register(Activity activity) {
    }

    public static void bindOfferClicks(Activity activity, GridView grid, String url, String chooserTitle, Class lockedClass) {
    }
}
