package app.support.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.feed.FeedRequests;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;

import q.j.a.i;
import q.j.a.o;

public class TicketCreateFragment extends Fragment {
    public TicketCreateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_ticket_create, container, false);
        // If h() is null, the layout is still returned, but none of its buttons get a listener.
        if (h() != null) {
            final Activity activity = h();
            final EditText titleEdit = rootView.findViewById(R.id.ticket_create_title_edit);
            final EditText composeEdit = rootView.findViewById(R.id.ticket_create_compose);
            rootView.findViewById(R.id.ticket_create_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog cannot be cancelled and is passed into the request call. Nothing
                    // in this class dismisses it. Each tap builds and shows a new one.
                    ProgressDialog mProgressDialog = new ProgressDialog(activity);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setMessage(activity.getString(R.string.wait));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // The ticket id is null and the title is set. TicketFragment does the reverse.
                    // Both fields are read at tap time, not when the listener is attached.
                    FeedRequests.postFormWithDialog(activity, "https://app.example", null, titleEdit.getText().toString(), composeEdit.getText().toString(), mProgressDialog, Popup.class, Locked.class);
                }
            });
            rootView.findViewById(R.id.ticket_create_go_tickets).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This does the same as TicketsFragment.showFragment. A null s_2 makes the tap
                    // do nothing.
                    i mFragmentManager = s_2;
                    if (mFragmentManager != null) {
                        o transaction = mFragmentManager.a();
                        transaction.a(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.a(R.id.support_frameLayout, new TicketsFragment());
                        transaction.a();
                    }
                }
            });
        }
        return rootView;
    }
}
