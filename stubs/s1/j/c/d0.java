// Stand-in for the IronSource SDK's IronSourceObject: after init the offerwall listener hears, on
// the main thread, that the offerwall is unavailable unless a test sets adReady; showing an
// unavailable offerwall fails, an available one opens and closes.
package s1.j.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import s1.j.c.b1.t;
import s1.j.c.z0.b;
import s1.j.c.z0.c;

public class d0 {
    public static boolean adReady;
    public static final d0 instance = new d0();
    public final Logger f_2 = new Logger();
    public final Holder g_3 = new Holder();

    public static d0 p() {
        return instance;
    }

    public void a(Activity activity, String appKey, boolean moderate, b0... adUnits) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (g_3.c_3 != null) g_3.c_3.a(adReady);
        });
    }

    public void c(String userId) {
    }

    public void d(String placement) {
        t listener = g_3.c_3;
        if (!adReady) {
            listener.a(new b("Offerwall is not available"));
            return;
        }
        listener.a();
        listener.b();
    }

    public static class Logger {
        public void a(c.a tag, String message, int level) {
            Log.println(Log.DEBUG + level, "IronSource", tag + ": " + message);
        }
    }

    public static class Holder {
        public t c_3;
    }
}
