/*
 * Shows the form for opening a new support ticket. Send shows a blocking progress dialog and
 * passes the typed title and body to FeedRequests.postTicket with no ticket id. A second button
 * fades the support container back to the ticket list.
 */
package app.support.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.FeedRequests;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;


public class TicketCreateFragment extends Fragment {
    public TicketCreateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_ticket_create, container, false);
        // If getActivity() is null, the layout is still returned, but none of its buttons get a listener.
        if (getActivity() != null) {
            // Kept final so the anonymous click listeners below can capture it together with both
            // text fields.
            final Activity activity = getActivity();
            final EditText titleEdit = rootView.findViewById(R.id.ticket_create_title_edit);
            final EditText composeEdit = rootView.findViewById(R.id.ticket_create_compose);
            rootView.findViewById(R.id.ticket_create_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap and cannot be cancelled by the user. It
                    // goes to postTicket, and nothing in this class dismisses it.
                    ProgressDialog mProgressDialog = new ProgressDialog(activity);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setMessage(activity.getString(R.string.wait));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // The text fields are read at tap time, so empty fields send empty strings. A
                    // null ticket id together with a title is what sets this call apart from the
                    // reply in TicketFragment, which passes an id and a null title.
                    FeedRequests.postTicket(activity, "https://app.example", null, titleEdit.getText().toString(), composeEdit.getText().toString(), mProgressDialog, Popup.class, Locked.class);
                }
            });
            rootView.findViewById(R.id.ticket_create_go_tickets).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This does the same as TicketsFragment.showFragment. A null fragment manager makes the tap
                    // do nothing.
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
