/*
 * Runs a scratch-card game screen. It fetches the player's balance and per-level costs from a
 * server and lets the player move two levels, blessing (0–5) and multiplier (1–10), with each step
 * checked against the balance. Start then requests a round, and the nine returned rewards are
 * shown under a scratchable cover. dataLoaded is the shared gate: an info answer sets it and Start
 * clears it, so the level buttons and Start stay locked until the next info answer. onCreate binds
 * the views first; onAttachedToWindow then builds the cover, wires the handlers and sends the
 * first info request.
 */
package com.elsanex.rewards.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.offers.OfferTabs;
import com.elsanex.rewards.support.Instruction;

import app.feed.ActivityLauncher;
import app.feed.FormRequest;
import app.feed.ItemCallback;
import app.feed.PrefsResultHandler;
import app.feed.ScratchCallback;
import app.feed.ScratchView;
import app.feed.api.Endpoints;
import app.feed.api.PageResponse;
import app.fullscreen.FullscreenActivity;
import app.net.QueueProvider;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity whose public fields hold all game state, shared by the click handlers, the scratch
 * callback and the network callbacks.
 */
public class Scratcher extends FullscreenActivity {
    /**
     * extraCost is the cost of the levels as of the last info answer. blessingCost and baseCost
     * stay 1 until the server sends its values. adTurns counts rounds since the last ad load, and
     * adInterval (0–2) is the count it must reach.
     */
    public int extraCost, reward, blessingCost = 1, baseCost = 1, adInterval, adTurns;
    public int balance = 0;
    public float scratchPercent = 0;
    /**
     * dataLoaded is true only between an info answer and the next Start press. bonusWon and reward
     * are reset at each Start and then set from the round answer.
     */
    public boolean dataLoaded = false,
            bonusWon = false,
            actionPending, scratchDone;
    /**
     * blessingLevel indexes blessingDrawables directly, while multiplyLevel indexes
     * multiplyDrawables at level minus one.
     */
    public int blessingLevel = 0, multiplyLevel = 1;
    public ArrayList<Integer> rewardList;
    public ImageView blessingProgress, multiplyProgress, startButton, startBackground, background;
    /**
     * One image per level: six for blessing levels 0–5 and ten for multiplier levels 1–10.
     */
    public int[] blessingDrawables = {R.drawable.blessings_0, R.drawable.blessings_1, R.drawable.blessings_2
            , R.drawable.blessings_3, R.drawable.blessings_4, R.drawable.blessings_5}, multiplyDrawables = {
            R.drawable.multiply_0, R.drawable.multiply_1, R.drawable.multiply_2, R.drawable.multiply_3
            , R.drawable.multiply_4, R.drawable.multiply_5, R.drawable.multiply_6, R.drawable.multiply_7
            , R.drawable.multiply_8, R.drawable.multiply_9};
    public TextView balanceLabel, requireLabel;
    /**
     * Filled in onCreate in layout order, then written from the first nine entries of each round's
     * reward list.
     */
    public TextView[] scratchCells = new TextView[9];
    public RelativeLayout scratchContainer;
    public LinearLayout progressBar;
    public ScratchView scratchView;
    public ConstraintLayout itemHolder;
    /**
     * True until the first round answer arrives, and decides whether setupScratchView builds the
     * cover or only reuses it.
     */
    public boolean firstRound = true;
    public InterstitialAd interstitialAd;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MobileAds.initialize(Scratcher.this, getString(R.string.AdMobAppID));
        interstitialAd = new InterstitialAd(Scratcher.this);
        interstitialAd.setAdUnitId(getString(R.string.admobInterstitial));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The cover must exist before any round answer, since that answer makes scratchView
        // scratchable.
        setupScratchView();

        loadInfo();

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCost type 0 shows no toast of its own, so this message covers both
                // failures: unaffordable levels and no info answer yet.
                if (checkCost(false, 0, 0) && dataLoaded) {
                    startButton.setVisibility(View.GONE);
                    itemHolder.setVisibility(View.GONE);
                    bonusWon = false;
                    reward = 0;
                    // Clearing dataLoaded locks the level buttons and a second Start until
                    // loadInfo answers again, so the levels cannot change while a round is in
                    // flight.
                    dataLoaded = false;
                    actionPending = false;
                    if (!firstRound) {
                        scratchView.setVisibility(View.GONE);
                        setupScratchView();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    // The URL carries the levels as they stand at this press, blessing first and
                    // multiplier second.
                    int level = blessingLevel, multiple = multiplyLevel;
                    ItemCallback itemCallback = new ItemCallback() {
                        @Override
                        public void onResult(int amount, String text, int bonus, ArrayList<Integer> rewards) {
                            // The activity's result code changes from 9, set in onCreate, to 8
                            // once any round answer has arrived.
                            setResult(8);
                            if (bonus == 1) {
                                bonusWon = true;
                            }
                            reward = amount;
                            // Scratching is enabled only here; the scratch callback turns it off
                            // again once more than 70% is cleared.
                            scratchView.setScratchable(true);
                            scratchView.requestFocus();
                            if (firstRound) {
                                firstRound = false;
                            }
                            progressBar.setVisibility(View.GONE);
                            startBackground.setVisibility(View.GONE);
                            scratchContainer.setVisibility(View.VISIBLE);
                            rewardList = rewards;
                            // The nine cells under the cover show the round's rewards.
                            for (int i = 0; i < scratchCells.length; i++) scratchCells[i].setText(String.valueOf(rewardList.get(i)));
                            // Trace with adInterval 2: the first two rounds raise adTurns to 1 and
                            // 2, and the third matches. It resets the counter, picks a new
                            // interval of 0–2 and loads an ad. With an interval of 0, every round
                            // loads one. The ad is shown later, when a scratch finishes.
                            if (adInterval == adTurns) {
                                adTurns = 0;
                                Random r = new Random();
                                adInterval = r.nextInt(3);
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            } else adTurns++;
                        }

                        @Override
                        public void onError(String message) {
                            // No round: Start comes back for the balance the server now holds.
                            progressBar.setVisibility(View.GONE);
                            startButton.setVisibility(View.VISIBLE);
                            loadInfo();
                            startActivity(new Intent(Scratcher.this, Popup.class).putExtra("title",
                                    "Oops!").putExtra("info", message));
                        }
                    };
                    String[] endpoints = Endpoints.paths;
                    // Built from Endpoints.paths pieces around the two levels, a
                    // PrefsResultHandler wrapping itemCallback, an ActivityLauncher for Locked,
                    // and the preference stored under endpoints[4], or an empty string if it is
                    // absent.
                    FormRequest formRequest = new FormRequest(
                            "https://api.example" + endpoints[5] + level + endpoints[3] + multiple,
                            new PrefsResultHandler(sharedPreferences, itemCallback),
                            new ActivityLauncher(Scratcher.this, Locked.class),
                            sharedPreferences.getString(endpoints[4], "")
                    );
                    QueueProvider.getQueue(getApplicationContext()).add(formRequest);
                } else {
                    Toast.makeText(Scratcher.this, "Error: Yet to initialize or required cost greater " +
                            "than the available balance", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.scratcher_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.scratcher_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Scratcher.this, Instruction.class).putExtra("type", "scratcher"));
            }
        });
        findViewById(R.id.scratcher_blessing_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCost runs first, so its not-enough-points toast can appear even when the
                // level is already 5 or no data is loaded. After the step, checkCost(true, 0, 0)
                // refreshes both labels for the new levels.
                if (checkCost(false, 1, 1) && blessingLevel < 5 && dataLoaded) {
                    blessingLevel++;
                    blessingProgress.setImageResource(blessingDrawables[blessingLevel]);
                    checkCost(true, 0, 0);
                }
            }
        });
        findViewById(R.id.scratcher_blessing_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowering prices the lower level without adding extraCost, yet still refuses with
                // a toast when the balance is below that lower cost.
                if (checkCost(false, 1, -1) && blessingLevel > 0 && dataLoaded) {
                    blessingLevel--;
                    blessingProgress.setImageResource(blessingDrawables[blessingLevel]);
                    checkCost(true, 0, 0);
                }
            }
        });
        findViewById(R.id.scratcher_multiply_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCost(false, 2, 1) && multiplyLevel < 10 && dataLoaded) {
                    multiplyLevel++;
                    // Level 10 shows multiply_9, the last of the ten images.
                    multiplyProgress.setImageResource(multiplyDrawables[multiplyLevel - 1]);
                    checkCost(true, 0, 0);
                }
            }
        });
        findViewById(R.id.scratcher_multiply_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCost(false, 2, -1) && multiplyLevel > 1 && dataLoaded) {
                    multiplyLevel--;
                    multiplyProgress.setImageResource(multiplyDrawables[multiplyLevel - 1]);
                    checkCost(true, 0, 0);
                }
            }
        });
        findViewById(R.id.scratcher_earn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Scratcher.this, OfferTabs.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratcher);
        setResult(9);
        blessingProgress = (ImageView) findViewById(R.id.scratcher_blessing_progress);
        blessingProgress.setImageResource(R.drawable.blessings_0);
        multiplyProgress = (ImageView) findViewById(R.id.scratcher_multiply_progress);
        multiplyProgress.setImageResource(R.drawable.multiply_0);
        balanceLabel = (TextView) findViewById(R.id.scratcher_balance);
        requireLabel = (TextView) findViewById(R.id.scratcher_require);
        scratchContainer = (RelativeLayout) findViewById(R.id.scratcer_scratch);
        startButton = (ImageView) findViewById(R.id.scratcher_start);
        startBackground = (ImageView) findViewById(R.id.scratcher_start_bg);
        progressBar = (LinearLayout) findViewById(R.id.scratcher_progressBar);
        itemHolder = (ConstraintLayout) findViewById(R.id.scratcher_itemHolder);

        // Order matters: index i here receives reward i of each round.
        scratchCells[0] = (TextView) findViewById(R.id.scratch_1);
        scratchCells[1] = (TextView) findViewById(R.id.scratch_2);
        scratchCells[2] = (TextView) findViewById(R.id.scratch_3);
        scratchCells[3] = (TextView) findViewById(R.id.scratch_4);
        scratchCells[4] = (TextView) findViewById(R.id.scratch_5);
        scratchCells[5] = (TextView) findViewById(R.id.scratch_6);
        scratchCells[6] = (TextView) findViewById(R.id.scratch_7);
        scratchCells[7] = (TextView) findViewById(R.id.scratch_8);
        scratchCells[8] = (TextView) findViewById(R.id.scratch_9);

        background = (ImageView) findViewById(R.id.scratcher_bg);
        // Loaded through Picasso with no callback, so a load failure is not reported here.
        Picasso.with(this).load(R.drawable.scratcher_new_bg).into(background, null);
        Random r = new Random();
        adInterval = r.nextInt(3);
    }

    /** Asks the server for the balance and the costs; the answer makes the screen ready for a round. */
    public final void loadInfo() {
        // The info request goes to endpoints[1] through PageResponse. On success the callback
        // stores the balance and costs, sets dataLoaded and recomputes extraCost from the current
        // levels. values is not read.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ItemCallback itemCallback = new ItemCallback() {
            @Override
            public void onResult(int newBalance, String blessingCostText, int newBaseCost, ArrayList<Integer> values) {
                balance = newBalance;
                // The blessing cost arrives as text; Integer.parseInt throws NumberFormatException
                // if it is not a whole number.
                blessingCost = Integer.parseInt(blessingCostText);
                baseCost = newBaseCost;

                dataLoaded = true;
                balanceLabel.setText(String.valueOf(balance));
                // This label briefly shows the base cost and is overwritten below. Trace:
                // blessingCost 2, blessingLevel 3, multiplyLevel 2, baseCost 5 gives 2·3·2 + 5·2 =
                // 22.
                requireLabel.setText(String.valueOf(newBaseCost));
                extraCost = Scratcher.this.blessingCost * blessingLevel * multiplyLevel + Scratcher
                        .this.baseCost * multiplyLevel;
                // That is the cost of the current levels, which the next Start sends.
                requireLabel.setText(String.valueOf(extraCost));
            }

            @Override
            public void onError(String message) {
                // An error only shows a popup and leaves dataLoaded unchanged. After a Start it
                // stays false, so the controls remain locked until a later loadInfo succeeds.
                startActivity(new Intent(Scratcher.this, Popup.class).putExtra("title", "Oops!").putExtra(
                        "info", message));
            }
        };
        String[] endpoints = Endpoints.paths;
        FormRequest formRequest = new FormRequest(
                "https://api.example" + endpoints[1],
                new PageResponse(this, "https://api.example", sharedPreferences, itemCallback),
                new ActivityLauncher(this, Locked.class),
                sharedPreferences.getString(endpoints[4], "")
        );
        QueueProvider.getQueue(getApplicationContext()).add(formRequest);
    }

    /**
     * Returns whether a cost fits the balance. Type 0 prices the current levels, always refreshes
     * balanceLabel, shows no toast, and updates requireLabel only when toChange is true and the
     * cost fits. Types 1 and 2 price a step of the blessing or multiplier level (proposed is +1 or
     * -1); a raise also adds extraCost, and a failure shows a toast. Any other type returns false
     * silently. toChange is read only by type 0.
     */
    public final boolean checkCost(boolean toChange, int type, int proposed) {
        int amount;
        boolean affordable = false;
        if (type == 0) {
            // Equal to multiplyLevel × (blessingCost × blessingLevel + baseCost).
            amount = (blessingCost * blessingLevel) * multiplyLevel + baseCost * multiplyLevel;
            balanceLabel.setText(String.valueOf(balance));
            if (amount <= balance) {
                affordable = true;
                if (toChange) {
                    requireLabel.setText(String.valueOf(amount));
                }
            }
            return affordable;
        } else if (type == 1) {
            // Trace for a blessing raise: blessingCost 2, blessingLevel 1, multiplyLevel 1,
            // baseCost 5 and extraCost 7 give 2·2·1 + 5·1 = 9, plus 7 = 16, so the balance must be
            // at least 16.
            amount = (blessingCost * (blessingLevel + proposed)) * multiplyLevel + baseCost * multiplyLevel;
            // extraCost is recomputed at each info answer (on opening and after each round), so it
            // reflects the levels at that moment.
            amount = proposed == 1 ? amount + extraCost : amount;
            if (amount <= balance) {
                affordable = true;
            }
        } else if (type == 2) {
            // Only the blessing term takes the proposed multiplier; the base term keeps
            // multiplyLevel. Trace with the same values raising the multiplier: 2·1·2 + 5·1 = 9,
            // plus 7 = 16.
            amount = (blessingCost * blessingLevel) * (multiplyLevel + proposed) + baseCost * multiplyLevel;
            amount = proposed == 1 ? amount + extraCost : amount;
            if (amount <= balance) {
                affordable = true;
            }
        } else {
            return false;
        }
        if (!affordable) {
            Toast.makeText(Scratcher.this, getString(R.string.not_enough_points), Toast.LENGTH_LONG).show();
        }
        return affordable;
    }

    /**
     * On the first round, builds the cover, adds it to scratchContainer, locks scratching and
     * installs the callback that ends each round. Later calls reuse that view and only attach
     * progressBar to it.
     */
    public final void setupScratchView() {
        if (firstRound) {
            scratchView = new ScratchView(this);
            scratchContainer.addView(scratchView);

            scratchView.setRevealSize(100);
            // Stays locked until a round answer enables it.
            scratchView.setScratchable(false);
            Drawable overlay = ContextCompat.getDrawable(this, R.drawable.scratcher_bg4);
            scratchView.setScratchDrawable(overlay);
            scratchView.setOnScratchCallback(new ScratchCallback() {
                @Override
                public void onScratch(boolean cleared) {
                    // percent is read from the view on each scratch event.
                    scratchPercent = scratchView.percent;
                    // Past 70%, the round ends: scratching locks and the board hides. After 2000
                    // ms on a Handler of this thread, Start returns, loadInfo refreshes the
                    // balance and reopens the controls, and a loaded interstitial is shown. At 70%
                    // or below, each event shows a short toast.
                    if (scratchPercent > 70f) {
                        scratchView.setScratchable(false);
                        scratchContainer.setVisibility(View.GONE);
                        scratchDone = false;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startButton.setVisibility(View.VISIBLE);
                                startBackground.setVisibility(View.VISIBLE);
                                // The next round starts from the balance the server now holds.
                                loadInfo();
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        }, 2000);
                    } else {
                        Toast.makeText(Scratcher.this, "Continue scratching to unlock reward...", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            scratchView.setProgressView(progressBar);
        }

    }
}
