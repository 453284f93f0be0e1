// Stand-in for the appcompat activity base (q.b.k.l); g() is its fragment manager.
package q.b.k;

import android.app.Activity;

import q.j.a.i;

public class l extends Activity {
    public i fragments;

    public i g() {
        if (fragments == null) fragments = new i(this);
        return fragments;
    }
}
