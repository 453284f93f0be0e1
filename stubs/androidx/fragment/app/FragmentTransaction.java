// Stand-in for androidx.fragment.app.FragmentTransaction: setCustomAnimations sets the enter
// animation, replace names the container's next fragment, commit() runs at once: the fragment's view
// is made with the activity's inflater and put in the container in place of the previous one.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

public class FragmentTransaction {
    public final FragmentManager m;
    public int enter, id;
    public Fragment next;

    public FragmentTransaction(FragmentManager m) { this.m = m; }

    public FragmentTransaction setCustomAnimations(int enter, int exit) { this.enter = enter; return this; }

    public FragmentTransaction replace(int id, Fragment fragment) { this.id = id; next = fragment; return this; }

    public int commit() {
        Activity act = m.host;
        ViewGroup box = act.findViewById(id);
        Fragment old = m.shown.put(id, next);
        if (old != null && old.root != null) box.removeView(old.root);
        next.host = act;
        next.fragmentManager = m;
        View v = next.root = next.onCreateView(act.getLayoutInflater(), box, null);
        if (v != null) {
            box.addView(v);
            if (enter != 0) v.startAnimation(AnimationUtils.loadAnimation(act, enter));
        }
        return 0;
    }
}
