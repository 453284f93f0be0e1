// Stand-in for the AdColony SDK's AdColony: configuring registers the zones; requests run on the
// main thread, and one that is not filled is reported with its zone. adReady is for tests.
package s1.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class b {
    public static boolean adReady;
    public static Executor a_4 = task -> new Handler(Looper.getMainLooper()).post(task);

    public static void a(Activity activity, g options, String appId, String... zoneIds) {
        for (String zoneId : zoneIds) p.a.a.a.a.a().u.put(zoneId, new m(zoneId));
        p.a.a.a.a.A = true;
    }

    public static void a(l listener, String zoneId) {
        m zone = p.a.a.a.a.a().u.get(zoneId);
        listener.a(zone != null ? zone : new m(zoneId));
    }
}
