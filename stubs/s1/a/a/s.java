// Stand-in for the AdColony SDK's request throttle: no zone is throttled here.
package s1.a.a;

import android.os.Bundle;

public class s {
    public static boolean a(int type, Bundle info) {
        return false;
    }
}
