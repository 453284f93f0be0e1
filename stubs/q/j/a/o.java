// Stand-in for the fragment transaction (q.j.a.o): a(int,int) sets the enter animation,
// a(int,Fragment) replaces the container's fragment, a() commits at once: the fragment's view is
// made with the activity's inflater and put in the container in place of the previous one.
package q.j.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

public class o {
    public final i m;
    public int enter, id;
    public Fragment next;

    public o(i m) { this.m = m; }

    public o a(int enter, int exit) { this.enter = enter; return this; }

    public o a(int id, Fragment fragment) { this.id = id; next = fragment; return this; }

    public int a() {
        Activity act = m.host;
        ViewGroup box = act.findViewById(id);
        Fragment old = m.shown.put(id, next);
        if (old != null && old.root != null) box.removeView(old.root);
        next.host = act;
        next.s_2 = m;
        View v = next.root = next.onCreateView(act.getLayoutInflater(), box, null);
        if (v != null) {
            box.addView(v);
            if (enter != 0) v.startAnimation(AnimationUtils.loadAnimation(act, enter));
        }
        return 0;
    }
}
