// Stand-in for the Chartboost SDK's singleton: started by command 0, it caches and shows on the
// main thread; a cache finds no ad unless a test sets adReady.
package s1.e.a;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import s1.e.a.h.i;

public class u {
    public static boolean adReady;
    public static u B;
    public final Handler y = new Handler(Looper.getMainLooper());
    public final Executor m = y::post;
    public final s1.e.a.t.c v_2 = new s1.e.a.t.c();
    public final s1.e.a.t.u u_2 = new s1.e.a.t.u();
    public final AtomicReference<i> w = new AtomicReference<>(new i());
    public final Lifecycle z = new Lifecycle();
    public e delegate;

    public static boolean c() {
        return B != null;
    }

    public static void b(Runnable command) {
        command.run();
    }

    public i a() {
        return w.get();
    }

    // No activity tracking here, so no callbacks to register.
    public static class Lifecycle {
        public Application.ActivityLifecycleCallbacks i;
    }
}
