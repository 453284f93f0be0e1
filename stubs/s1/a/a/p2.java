// Stand-in for the AdColony SDK's log dispatch: levels 0 to 3 go to Logcat as debug to error.
package s1.a.a;

import android.util.Log;

public class p2 {
    public static void a(int type, int level, String message, boolean report) {
        Log.println(Log.DEBUG + level, "AdColony", message);
    }
}
