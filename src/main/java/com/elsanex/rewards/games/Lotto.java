/*
 * Lets the user pick five two-digit numbers from a grid and buy a lottery ticket with them. When
 * the window attaches, it builds the grid and sends an info request that fills the balance, ticket
 * count, ticket cost and last winning number; an interstitial ad may also be loaded. Confirm
 * checks that tickets are left and the pick is full, sends the number, and updates the counts
 * locally on success. The result code starts at 9 and becomes 8 after a purchase or a balance
 * update from the ticket history.
 */
package com.elsanex.rewards.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feed.ActivityLauncher;
import app.feed.FormRequest;
import app.feed.ItemCallback;
import app.feed.api.Endpoints;
import app.feed.api.PageResponse;
import app.fullscreen.FullscreenActivity;
import app.net.QueueProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.offers.OfferTabs;

import java.util.ArrayList;
import java.util.Random;

import com.android.volley.RequestQueue;

public class Lotto extends FullscreenActivity {
    public TextView previousWinnerView;
    public TextView availableTicketsView;
    public TextView balanceView;
    public TextView requireView;
    /**
     * Five slots filled from left to right; selectedCount is the index of the next empty slot,
     * from 0 to 5.
     */
    public TextView[] numberViews;
    public int selectedCount = 0;
    public InterstitialAd interstitialAd;
    /**
     * ticketCount, balance and ticketCost come from the info response and are then changed locally
     * after each purchase.
     */
    public int ticketCount = 0;
    public int balance = 0;
    public int ticketCost = 0;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotto);
        previousWinnerView = (TextView) findViewById(R.id.lotto_previous_winner);
        availableTicketsView = (TextView) findViewById(R.id.lotto_available_tickets);
        balanceView = (TextView) findViewById(R.id.lotto_balance);
        requireView = (TextView) findViewById(R.id.lotto_require);
        previousWinnerView.setText("-- -- -- -- --");

        updateTicketsText();
        // Default result for the caller, replaced by 8 whenever the balance changes.
        setResult(9);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MobileAds.initialize(this, getString(R.string.AdMobAppID));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admobInterstitial));
        numberViews = new TextView[]{(TextView) findViewById(R.id.lotto_num1), (TextView) findViewById(R.id.lotto_num2), (TextView) findViewById(R.id.lotto_num3), (TextView) findViewById(R.id.lotto_num4), (TextView) findViewById(R.id.lotto_num5)};
        final LinearLayout parentContainer = (LinearLayout) findViewById(R.id.lotto_gridView);
        final LayoutInflater layoutInflater = getLayoutInflater();
        // Five rows of ten cells, numbered 11 to 60
        for (int x = 1; x < 6; x++) {
            View rowView = layoutInflater.inflate(R.layout.item_lotto_row, parentContainer, false);
            for (int i = 1; i < 11; i++) {
                LinearLayout childContainer = (LinearLayout) rowView.findViewById(R.id.lotto_rowView);
                View cellView = layoutInflater.inflate(R.layout.item_lotto_cell, childContainer, false);
                TextView textView = (TextView) cellView.findViewById(R.id.lotto_cell);
                // Each label has two digits: x=1, i=1 gives 11 and x=5, i=10 gives 60. Five picks
                // therefore always make ten characters, which is what confirm checks for.
                final String number = String.valueOf((x * 10) + i);
                textView.setText(number);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps after the fifth pick are ignored until reset, and nothing stops the
                        // same number from filling two slots.
                        if (selectedCount < numberViews.length) {
                            numberViews[selectedCount].setText(number);
                            selectedCount++;
                        }
                    }
                });
                childContainer.addView(cellView);
            }
            parentContainer.addView(rowView);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ItemCallback itemCallback = new ItemCallback() {
            @Override
            public void onResult(int value, String number, int flag, ArrayList<Integer> values) {
                // values holds the balance at index 0, the ticket cost at 1 and the tickets left
                // at 2.
                ticketCount = values.get(2);
                balance = values.get(0);
                ticketCost = values.get(1);
                updateBalanceText(Lotto.this);
                updateTicketsText();
                requireView.setText(String.valueOf(ticketCost));
                // Split the winning number into pairs of digits
                StringBuilder builder = new StringBuilder(number);
                // For 1122334455, spaces go in at positions 2, 5, 8 and 11 as the builder grows,
                // giving 11 22 33 44 55. The loop stops when i reaches the new length of 14.
                for (int i = 2; i < builder.length(); i += 3) {
                    builder.insert(i, " ");
                }
                previousWinnerView.setText(builder.toString());
                // An ad is loaded only when none is ready, and then only on a coin flip, so about
                // half of the info responses start a load.
                if (!interstitialAd.isLoaded()) {
                    if (new Random().nextBoolean()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                }
            }

            @Override
            public void onError(String info) {
                // Server errors show their message in a Popup, and this screen stays open.
                Intent i = new Intent(Lotto.this, Popup.class);
                i.putExtra("title", "Oops!");
                i.putExtra("info", info);
                startActivity(i);
            }
        };
        // The token is read from the preference key held in Endpoints.paths[4] and sent with the
        // request.
        String token = preferences.getString(Endpoints.paths[4], "");
        String urlLottoInfo = "https://api.example" + Endpoints.paths[11];
        FormRequest getLottoInfoRequest = new FormRequest(urlLottoInfo, new PageResponse(Lotto.this, "https://api.example", preferences, itemCallback), new ActivityLauncher(Lotto.this, Locked.class), token);
        RequestQueue queue = QueueProvider.getQueue(getApplicationContext());
        queue.add(getLottoInfoRequest);
        findViewById(R.id.lotto_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                StringBuilder builder = new StringBuilder();
                // Empty slots add nothing, so the builder's length shows how many slots are
                // filled.
                for (TextView numberView : numberViews) builder.append(numberView.getText());
                // The ticket count is checked first, so with no tickets left even a full pick gets
                // the quota message.
                if(ticketCount < 1){
                    i = new Intent(Lotto.this, Popup.class);
                    i.putExtra("title", "Quota exceeded!");
                    i.putExtra("info", "Either you didn't login or no more ticket left for today. Login to play or try again tomorrow.");
                    startActivity(i);
                }else if (builder.length() == 10) {
                    final Context context = Lotto.this;
                    String number = builder.toString();
                    SharedPreferences sharedPreferences = preferences;
                    ItemCallback itemCallback1 = new ItemCallback() {

                        @Override
                        public void onResult(int value, String info, int flag, ArrayList<Integer> values) {
                            Intent i = new Intent(Lotto.this, Popup.class);
                            i.putExtra("title", "Success");
                            i.putExtra("info", info);
                            startActivity(i);
                            // The counts are updated here rather than fetched again: with a
                            // balance of 500 and a cost of 50, one purchase leaves 450 and one
                            // ticket fewer.
                            ticketCount -= 1;
                            balance -= ticketCost;
                            updateTicketsText();
                            updateBalanceText(Lotto.this);
                            clearSelection(Lotto.this);
                            // Tells the caller that the balance changed.
                            setResult(8);
                        }

                        @Override
                        public void onError(String info) {
                            Intent i = new Intent(Lotto.this, Popup.class);
                            i.putExtra("title", "Oops!");
                            i.putExtra("info", info);
                            startActivity(i);
                        }
                    };
                    String token = sharedPreferences.getString(Endpoints.paths[4], "");
                    String url = "https://api.example" + Endpoints.paths[6] + number;
                    FormRequest buyLottoRequest = new FormRequest(url, new PageResponse(context, "https://api.example", sharedPreferences, itemCallback1), new ActivityLauncher(context, Locked.class), token);
                    RequestQueue buyLottoQueue = QueueProvider.getQueue(context.getApplicationContext());
                    buyLottoQueue.add(buyLottoRequest);
                } else {
                    i = new Intent(Lotto.this, Popup.class);
                    i.putExtra("title", "Oops!");
                    i.putExtra("info", "Enter a complete 5 sets of numbers then click confirm button");
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.lotto_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection(Lotto.this);
            }
        });
        findViewById(R.id.lotto_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is loaded, back goes through it and onAdClosed finishes afterwards;
                // otherwise the screen closes at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.lotto_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Lotto.this, OfferTabs.class));
            }
        });
        findViewById(R.id.lotto_your_tickets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 133 is matched in onActivityResult to pick up the balance LottoHist
                // returns.
                startActivityForResult(new Intent(Lotto.this, LottoHist.class), 133);
            }
        });
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    /**
     * Empties every slot and resets the index so that the next tap fills the first slot.
     */
    public static void clearSelection(Lotto lotto) {
        lotto.selectedCount = 0;
        for (TextView numberView : lotto.numberViews) numberView.setText("");
    }

    public static void updateBalanceText(Lotto lotto) {
        lotto.balanceView.setText(String.valueOf(lotto.balance));
    }

    public final void updateTicketsText() {
        availableTicketsView.setText("Available tickets: " + ticketCount);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: a loaded ad is shown first, and its close listener
        // finishes the screen.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LottoHist sets 88 with a balance extra only once its history has loaded; any other
        // result leaves the balance unchanged.
        if (requestCode == 133 && resultCode == 88) {
            balance = Integer.parseInt(data.getStringExtra("balance"));
            balanceView.setText(String.valueOf(balance));
            setResult(8);
        }
    }
}
