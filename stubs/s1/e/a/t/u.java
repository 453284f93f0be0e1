// Stand-in for the Chartboost SDK's ad unit task: code 3 caches, 4 shows. With no ad (the default)
// the delegate hears NO_AD_FOUND; with u.adReady set by a test, a cache reports a(location) and a
// show asks b(location).
package s1.e.a.t;

public class u {
    public class a implements Runnable {
        public final int code;
        public final String location;

        public a(int code, String location, Object extra, Object callback) {
            this.code = code;
            this.location = location;
        }

        @Override
        public void run() {
            s1.e.a.e delegate = s1.e.a.u.B.delegate;
            if (delegate == null) return;
            if (!s1.e.a.u.adReady) delegate.b(location, s1.e.a.h.a.b.NO_AD_FOUND);
            else if (code == 3) delegate.a(location);
            else delegate.b(location);
        }
    }
}
