// Stand-in for the fragment manager (q.j.a.i): one per activity, from q.b.k.l.g(); it remembers
// which fragment each container holds.
package q.j.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class i {
    public final Activity host;
    public final Map<Integer, Fragment> shown = new HashMap<>();

    public i(Activity host) { this.host = host; }

    /** beginTransaction */
    public o a() { return new o(this); }
}
