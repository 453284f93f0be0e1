// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: one per application;
// sendBroadcast delivers to each receiver whose filter matches, at once on the main thread, else
// posted to it.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalBroadcastManager {
    public static LocalBroadcastManager instance;
    public final Context context;
    public final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    public LocalBroadcastManager(Context context) { this.context = context; }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new LocalBroadcastManager(app);
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A second registration replaces the receiver's filter; androidx keeps every filter it was
        // given.
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) { receivers.remove(receiver); }

    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean sent = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> e : new LinkedHashMap<>(receivers).entrySet()) {
            if (e.getValue().match(context.getContentResolver(), intent, false, "LBM") < 0) continue;
            final BroadcastReceiver r = e.getKey();
            Runnable deliver = new Runnable() {
                public void run() { r.onReceive(context, intent); }
            };
            // Runs the receiver inline when called on the main thread; androidx always queues
            // delivery for later.
            if (Looper.myLooper() == Looper.getMainLooper()) deliver.run();
            else new Handler(Looper.getMainLooper()).post(deliver);
            sent = true;
        }
        return sent;
    }
}
