// Stand-in for the Chartboost SDK's logging: a errors, b warnings, to Logcat.
package s1.e.a.g;

import android.util.Log;

public class a {
    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
