// Stand-in for the Chartboost SDK's static state: version string a, application context k, and
// whether lifecycle callbacks were registered (p).
package s1.e.a;

import android.content.Context;

public class v {
    public static String a;
    public static Context k;
    public static boolean p;
}
