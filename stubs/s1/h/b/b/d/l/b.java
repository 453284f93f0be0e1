// Stand-in for play-services' ApiException: a_4 is its Status.
package s1.h.b.b.d.l;

import com.google.android.gms.common.api.Status;

public class b extends Exception {
    public final Status a_4;

    public b(Status status) {
        super(status.b_3 + ": sign-in failed");
        a_4 = status;
    }
}
