// Stand-in for play-services' precondition checks (f, a(boolean,Object), b) and its ApiException
// factory a(Status).
package s1.c.a.e.e0;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import s1.h.b.b.d.l.b;

public class d {
    public static String f(String s) {
        if (TextUtils.isEmpty(s)) throw new IllegalArgumentException("Given String is empty or null");
        return s;
    }

    public static void a(boolean ok, Object message) {
        if (!ok) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static <T> T b(T o) {
        if (o == null) throw new NullPointerException("null reference");
        return o;
    }

    public static b a(Status status) { return new b(status); }
}
