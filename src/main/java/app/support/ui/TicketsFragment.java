/*
 * Shows the user's ticket list and acts as the hub between the support screens. On view creation
 * FeedRequests.loadTicketList fills the list, with "Staff replied" passed as a label. Tapping a
 * row opens TicketFragment with that row's id in a Bundle. Other buttons open TicketCreateFragment
 * or FaqFragment, or finish the activity. All fragment swaps go through showFragment.
 */
package app.support.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.FeedRequests;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;

import java.util.HashMap;


public class TicketsFragment extends Fragment {
    /**
     * Assigned in onCreateView and read by the back button's listener. It stays null if the
     * fragment had no activity when its view was created.
     */
    public Activity activity;

    public TicketsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_tickets, container, false);
        activity = getActivity();
        if (activity != null) {
            ProgressBar mProgressBar = rootView.findViewById(R.id.tickets_progress);
            ListView ticketsListView = rootView.findViewById(R.id.tickets_listView);
            FeedRequests.loadTicketList(activity, "https://app.example", mProgressBar, ticketsListView, R.layout.item_tickets_item, R.id.tickets_title, R.id.tickets_staff, R.id.tickets_date, "Staff replied", Locked.class);
            ticketsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // showFragment checks the fragment manager again, so this check only skips building the Bundle
                    // when it is null.
                    FragmentManager mFragmentManager = getFragmentManager();
                    if (mFragmentManager != null) {
                        // Each adapter item is cast to a HashMap and its "id" value to a String.
                        // An item of another type throws ClassCastException, and a missing key
                        // puts a null id into the arguments.
                        String ticketId = (String) ((HashMap) parent.getItemAtPosition(position)).get("id");
                        Fragment fragment = new TicketFragment();
                        Bundle args = new Bundle();
                        args.putString("id", ticketId);
                        fragment.setArguments(args);
                        // TicketsFragment.this is needed because plain this here refers to the
                        // anonymous listener.
                        showFragment(TicketsFragment.this, fragment);
                    }
                }
            });
            rootView.findViewById(R.id.tickets_new_ticket).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFragment(TicketsFragment.this, new TicketCreateFragment());
                }
            });
            rootView.findViewById(R.id.tickets_go_faq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFragment(TicketsFragment.this, new FaqFragment());
                }
            });
            rootView.findViewById(R.id.tickets_go_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This finishes the whole host activity instead of going to a previous
                    // fragment.
                    activity.finish();
                }
            });
        }
        return rootView;
    }

    // Replaces the support container's content with the given fragment, fading between them.
    public static void showFragment(TicketsFragment ticketsFragment, Fragment toFragment) {
        // The manager comes from the fragment passed in, so a fragment that is not attached yields
        // null and the swap is skipped silently.
        FragmentManager mFragmentManager = ticketsFragment.getFragmentManager();
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // No back-stack entry is added, so the system back button does not return to the
            // replaced screen.
            transaction.replace(R.id.support_frameLayout, toFragment);
            // commit() only schedules the transaction, so the new fragment appears after this
            // method returns.
            transaction.commit();
        }
    }
}
