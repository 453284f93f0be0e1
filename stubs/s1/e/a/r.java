// Stand-in for the Chartboost SDK's command: code 0 starts the SDK (h, i, j), 8 sets the delegate
// (g); 6 (the custom id, e) is not used here.
package s1.e.a;

import android.content.Context;

public class r implements Runnable {
    public final int f;
    public Context h;
    public String i;
    public String j;
    public String e;
    public e g;

    public r(int f) {
        this.f = f;
    }

    @Override
    public void run() {
        if (f == 0 && u.B == null) {
            v.k = h.getApplicationContext();
            u.B = new u();
        }
        if (u.B == null) return;
        if (f == 8) u.B.delegate = g;
    }
}
