// Stand-in for androidx.fragment.app.Fragment: FragmentTransaction's commit sets host,
// fragmentManager and root and calls onCreateView.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public FragmentManager fragmentManager;
    public Bundle arguments;
    public Activity host;
    public View root;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public Activity getActivity() { return host; }

    public FragmentManager getFragmentManager() { return fragmentManager; }

    public Bundle getArguments() { return arguments; }

    public void setArguments(Bundle args) { arguments = args; }

    /**
     * Fails with NullPointerException before attachment; androidx throws IllegalStateException
     * instead.
     */
    public String getString(int id) { return host.getString(id); }
}
