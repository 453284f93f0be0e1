/*
 * Shows one support ticket's message thread, chosen by the "id" string in the fragment's
 * arguments. FeedRequests.loadTicket fills the list using separate admin and user background
 * drawables and writes the ticket title into a header view. The send button posts the composer
 * text as a reply to that same id. Two further buttons fade the support container to the FAQ
 * screen or the ticket list, and they are wired even when no arguments were given.
 */
package app.support.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.FeedRequests;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;


public class TicketFragment extends Fragment {
    public TicketFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If no activity is attached, the inflated layout is returned with no loading and no
        // listeners at all.
        View rootView = inflater.inflate(R.layout.item_ticket, container, false);
        if (getActivity() != null) {
            final Activity activity = getActivity();
            // When getArguments() is null, no messages load and send stays unwired. The navigation buttons
            // below are still set either way.
            if (getArguments() != null) {
                TextView titleView = rootView.findViewById(R.id.ticket_title);
                final EditText composeEdit = rootView.findViewById(R.id.ticket_compose);
                ProgressBar mProgressBar = rootView.findViewById(R.id.ticket_progress);
                // "id" is the key TicketsFragment puts in the Bundle it passes to setArguments(). If the key
                // is absent, a null id goes to both the load and the reply calls.
                final String ticketId = getArguments().getString("id");
                ListView ticketListView = rootView.findViewById(R.id.ticket_listView);
                // The two drawables are handed to loadTicket along with the row ids for holder,
                // message, date and user, so that admin and user messages can be styled
                // differently.
                Drawable adminBg = ContextCompat.getDrawable(activity, R.drawable.support_adminbg);
                Drawable userBg = ContextCompat.getDrawable(activity, R.drawable.support_userbg);
                // At this point getActivity() returns the same activity checked above.
                FeedRequests.loadTicket(getActivity(), "https://app.example", ticketId, mProgressBar, ticketListView, R.layout.item_ticket_item, R.id.ticket_msg_holder, R.id.ticket_message, R.id.ticket_date, R.id.ticket_user, titleView, adminBg, userBg, Popup.class, Locked.class);
                rootView.findViewById(R.id.ticket_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This is a fresh non-cancellable dialog for each tap. It is passed to
                        // postTicket, and this class never dismisses it itself.
                        ProgressDialog mProgressDialog = new ProgressDialog(activity);
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setMessage(activity.getString(R.string.wait));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        // Passing the ticket id with a null title marks this as a reply.
                        // TicketCreateFragment does the reverse to open a new ticket. The composer
                        // text is read when send is tapped.
                        FeedRequests.postTicket(activity, "https://app.example", ticketId, null, composeEdit.getText().toString(), mProgressDialog, Popup.class, Locked.class);
                    }
                });
            }
            // These listeners sit outside the arguments check, so navigation works even with no ticket
            // loaded.
            rootView.findViewById(R.id.ticket_go_faq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null fragment manager makes the tap do nothing. Otherwise this matches
                    // TicketsFragment.showFragment.
                    FragmentManager mFragmentManager = getFragmentManager();
                    if (mFragmentManager != null) {
                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.support_frameLayout, new FaqFragment());
                        transaction.commit();
                    }
                }
            });
            rootView.findViewById(R.id.ticket_go_tickets).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same fade-and-replace as above, but it targets the ticket list.
                    FragmentManager mFragmentManager = getFragmentManager();
                    if (mFragmentManager != null) {
                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.support_frameLayout, new TicketsFragment());
                        transaction.commit();
                    }
                }
            });
        }
        return rootView;
    }
}
