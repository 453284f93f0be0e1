/*
 * Shows the user's history in one list, switching between general, game, referral and withdrawal
 * records through a row of tab buttons. Each tab shows the shared progress dialog, recolours the
 * buttons and asks FeedRequests.loadHistory for that type. A HistoryCallback then puts the
 * matching header view into typesLayout, fills listView and dismisses the dialog. The first load,
 * type 1, starts as soon as the window is attached. The others tab makes no request and just
 * clears the list.
 */
package com.elsanex.rewards;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.fullscreen.FullscreenActivity;
import app.feed.FeedRequests;

public class History extends FullscreenActivity {
    /**
     * Header views are inflated once and reused; the callback adds one of them to typesLayout per
     * load.
     */
    public View generalView, gameView, referralView, withdrawalView;
    public ListView listView;
    public LinearLayout typesLayout;
    /**
     * One dialog serves every load. It is shown before each request and dismissed by the callback
     * on either a result or an error.
     */
    public ProgressDialog progressDialog;
    /**
     * Credential read from preferences, "" when none is stored, and sent with every history
     * request.
     */
    public String cred;
    public TextView gameButton, generalButton, referralButton, withdrawalButton, othersButton;

    /**
     * Red marks the active tab; normalColor comes from a colour resource set in
     * onAttachedToWindow.
     */
    public int selectedColor, normalColor;

    /**
     * Takes the screen as a parameter so every tab button returns to the normal colour before the
     * clicked one is painted red.
     */
    public static void resetTextColors(History context) {
        context.generalButton.setTextColor(context.normalColor);
        context.gameButton.setTextColor(context.normalColor);
        context.referralButton.setTextColor(context.normalColor);
        context.withdrawalButton.setTextColor(context.normalColor);
        context.othersButton.setTextColor(context.normalColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);

        listView = findViewById(R.id.history_listView);
        typesLayout = findViewById(R.id.history_types);

        generalButton = findViewById(R.id.history_go_general);
        gameButton = findViewById(R.id.history_go_game);
        referralButton = findViewById(R.id.history_go_referral);
        withdrawalButton = findViewById(R.id.history_go_withdrawal);
        othersButton = findViewById(R.id.history_go_others);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        selectedColor = Color.RED;
        normalColor = ContextCompat.getColor(this, R.color.semi_white_2);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cred = prefs.getString("cred", "");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The views are inflated with a null parent, so their layout params come from setFullSize
        // rather than from a container.
        if (inflater != null) {
            generalView = inflater.inflate(R.layout.item_history_general_type, null);
            setFullSize(generalView);

            gameView = inflater.inflate(R.layout.item_history_game_type, null);
            setFullSize(gameView);

            referralView = inflater.inflate(R.layout.item_history_referral_type, null);
            setFullSize(referralView);

            withdrawalView = inflater.inflate(R.layout.item_history_withdrawal_type, null);
            setFullSize(withdrawalView);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        // The first load is type 1, matching the general button being coloured as selected right
        // after.
        FeedRequests.loadHistory(this, "https://backend.example", cred, 1, new HistoryCallback(this, 1));

        generalButton.setTextColor(selectedColor);
        generalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // The reset comes before the new colour so exactly one button ends up red.
                resetTextColors(History.this);
                loadHistory(1);
                generalButton.setTextColor(selectedColor);
            }
        });

        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                resetTextColors(History.this);
                loadHistory(2);
                gameButton.setTextColor(selectedColor);
            }
        });

        referralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                resetTextColors(History.this);
                loadHistory(3);
                referralButton.setTextColor(selectedColor);
            }
        });

        withdrawalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                resetTextColors(History.this);
                loadHistory(4);
                withdrawalButton.setTextColor(selectedColor);
            }
        });

        othersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dialog is shown here, since showNotAvailable makes no request that would
                // dismiss it.
                resetTextColors(History.this);
                othersButton.setTextColor(selectedColor);
                showNotAvailable();
            }
        });

        findViewById(R.id.history_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Gives the view LinearLayout params that fill both width and height, matching typesLayout,
     * which is a LinearLayout.
     */
    public final void setFullSize(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Each call makes a new callback bound to this type, so the result is drawn with the layout
     * for the tab that asked for it.
     */
    public final void loadHistory(int type) {
        FeedRequests.loadHistory(this, "https://backend.example", cred, type, new HistoryCallback(this, type));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running leaves the dialog showing: it goes with the screen.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Clears the header and the list adapter, then shows a toast. Used by the others tab and by a
     * callback for type 5.
     */
    public final void showNotAvailable() {
        typesLayout.removeAllViews();
        listView.setAdapter(null);
        Toast.makeText(this, "Not available for your account", Toast.LENGTH_LONG).show();
    }
}
