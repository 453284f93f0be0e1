/*
 * Confirms a reward withdrawal. It shows the title passed in the intent, asks for an account text,
 * and sends a withdraw request built from the request id, the encoded account and the reward type.
 * Missing extras close the screen, and cancel closes it without sending anything.
 */
package com.elsanex.rewards;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.feed.FeedRequests;
import app.fullscreen.FullscreenActivity;

import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;

public class WdConfirm extends FullscreenActivity {
    /**
     * Holds the text read at the last tap of submit; it is overwritten on every tap.
     */
    public String enteredAccount = "";
    public int rewardType;
    /**
     * Read from the "id" extra and used as the start of the query passed to withdraw.
     */
    public String requestId;
    public EditText accountInput;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_confirm);

        TextView titleView = (TextView) findViewById(R.id.rewards_confirm_title);
        accountInput = (EditText) findViewById(R.id.rewards_confirm_input);
        try {
            Bundle extras = getIntent().getExtras();
            String title = extras.getString("title");
            requestId = extras.getString("id");
            rewardType = extras.getInt("type");
            titleView.setText(title);
        } catch (Exception ignored) {
            // With no extras, getExtras returns null and the exception lands here. finish only
            // schedules the close, so the listeners below are still attached.
            finish();
        }
        findViewById(R.id.rewards_confirm_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is appended, encoded, after requestId as the "acc" parameter.
                enteredAccount = accountInput.getText().toString();
                // Only an empty string is refused; text made only of spaces is still sent.
                if (!enteredAccount.isEmpty()) {
                    ProgressDialog progressDialog = new ProgressDialog(WdConfirm.this, ProgressDialog.THEME_HOLO_DARK);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage(getString(R.string.wait));
                    progressDialog.show();
                    // For id 42 and account a b@x the query becomes 42&acc=a%20b%40x. The dialog
                    // is passed along to withdraw, and this screen never dismisses it itself.
                    FeedRequests.withdraw("https://api.example", WdConfirm.this, requestId + "&acc=" + Uri.encode(enteredAccount), progressDialog, Locked.class, Popup.class, rewardType);
                } else
                    Toast.makeText(WdConfirm.this, getString(R.string.enteremail), Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.rewards_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
