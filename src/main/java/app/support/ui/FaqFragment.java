/*
 * Shows the FAQ screen inside the support container. When its view is created it passes the list,
 * the progress bar and the row layout ids to FeedRequests.loadFaq. It also wires two buttons: one
 * fades the container over to TicketsFragment and the other finishes the host activity. If no
 * activity is attached, the layout is returned with nothing loaded and no listeners set.
 */
package app.support.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.FeedRequests;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;


public class FaqFragment extends Fragment {
    /**
     * Set in onCreateView and read later by the back button's listener, so that listener finishes
     * the activity captured at view creation.
     */
    public Activity activity;
    public FaqFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_faq, container, false);
        activity = getActivity();
        if (activity != null) {
            ProgressBar mProgressBar = rootView.findViewById(R.id.faq_progress);
            ListView faqListView = rootView.findViewById(R.id.faq_listView);
            // Each FAQ row uses item_faq_item, with separate view ids for the question and the
            // answer text.
            FeedRequests.loadFaq(activity, "https://app.example", R.layout.item_faq_item, R.id.faq_item_qs, R.id.faq_item_ans, faqListView, mProgressBar, Locked.class);
            rootView.findViewById(R.id.faq_go_support).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This repeats TicketsFragment.showFragment inline. A null fragment manager
                    // makes the tap do nothing.
                    FragmentManager mFragmentManager = getFragmentManager();
                    if (mFragmentManager != null) {
                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.support_frameLayout, new TicketsFragment());
                        transaction.commit();
                    }
                }
            });
            rootView.findViewById(R.id.faq_go_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This closes the whole host activity rather than stepping back to an earlier
                    // fragment.
                    activity.finish();
                }
            });
        }
        return rootView;
    }
}
