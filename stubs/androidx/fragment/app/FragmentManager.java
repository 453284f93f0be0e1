// Stand-in for androidx.fragment.app.FragmentManager: one per activity, from
// AppCompatActivity.getSupportFragmentManager(); it remembers which fragment each container holds.
package androidx.fragment.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    public final Activity host;
    public final Map<Integer, Fragment> shown = new HashMap<>();

    public FragmentManager(Activity host) { this.host = host; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }
}
