// Stand-in for the Chartboost SDK's delegate notifier: a reports a load failure to the delegate.
package s1.e.a.t;

public class c {
    public class a implements Runnable {
        public final String location;
        public final s1.e.a.h.a.b error;

        public a(int type, String location, s1.e.a.h.a.b error, Object extra) {
            this.location = location;
            this.error = error;
        }

        @Override
        public void run() {
            s1.e.a.e delegate = s1.e.a.u.B.delegate;
            if (delegate != null) delegate.b(location, error);
        }
    }
}
