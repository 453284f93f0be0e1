// Stand-in for androidx.fragment.app.Fragment: q.j.a.o's commit sets host, s_2 and root and calls
// onCreateView; e(Bundle) sets the arguments f.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import q.j.a.i;

public class Fragment {
    /** fragment manager, set on commit */
    public i s_2;
    /** arguments */
    public Bundle f;
    public Activity host;
    public View root;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public Activity getActivity() { return host; }

    public Activity h() { return host; }

    public String getString(int id) { return host.getString(id); }

    public void e(Bundle args) { f = args; }
}
