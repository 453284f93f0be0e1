/*
 * Runs a card-flip betting game screen: onCreate looks up the views, and onAttachedToWindow wires
 * all networking and click handling around one PageNavigator that holds balance, cost, readiness
 * and the two card holders. A status request loads the game state when the window attaches. Each
 * start click that passes the balance and readiness checks flips the front holder away, shows the
 * back holder and posts a spin request whose stake comes from the single or max bet toggle. The
 * spin listener hides the front holder and, on a positive result, updates balance and chances and
 * opens the reward popup. The back view and the back button show a loaded interstitial first, and
 * the screen finishes when it closes.
 */
package com.elsanex.rewards.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.helper.PopupRwd;
import com.elsanex.rewards.offers.OfferTabs;

import app.feed.api.Endpoints;
import app.feed.ActivityLauncher;
import app.feed.FormRequest;
import app.feed.api.PageCallback;
import app.feed.PageNavigator;
import app.feed.PrefsResultHandler;
import app.feed.api.PageResponse;
import app.feed.api.SpinAnimationListener;
import app.feed.api.SpinCallback;
import app.feed.api.SpinListener;
import app.fullscreen.FullscreenActivity;
import app.net.QueueProvider;

import java.util.Random;

public class Tripler extends FullscreenActivity {

    /**
     * During a spin the front holder animates away and the back holder appears; both are also
     * handed to the navigator, which drives them.
     */
    public LinearLayout frontHolder, backHolder;
    public TextView frontText1, frontText2, frontText3, backText1, backText2, backText3, timerText, chancesText, requireText, balanceText;
    public ImageView singleBetButton, maxBetButton;

    public SharedPreferences prefs;
    public CountDownTimer countDownTimer;
    /**
     * maxMultiplier takes the chances of the last positive spin result, and the max bet button
     * shows maxMultiplier times baseBet as the requirement, e.g. 3 chances with a base of 10 shows
     * 30.
     */
    public int maxMultiplier, baseBet;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller gets result 9 unless a positive spin later replaces it with 8.
        setResult(9);
        setContentView(R.layout.tripler);

        frontHolder = findViewById(R.id.tripler_f_holder);
        backHolder = findViewById(R.id.tripler_b_holder);

        ImageView moneyStack = findViewById(R.id.tripler_bg);
        Picasso.with(Tripler.this).load(R.drawable.tripler_bg).into(moneyStack, null);
        frontText1 = findViewById(R.id.tripler_f_1);
        frontText2 = findViewById(R.id.tripler_f_2);
        frontText3 = findViewById(R.id.tripler_f_3);

        backText1 = findViewById(R.id.tripler_b_1);
        backText2 = findViewById(R.id.tripler_b_2);
        backText3 = findViewById(R.id.tripler_b_3);

        singleBetButton = findViewById(R.id.tripler_single_bet);
        maxBetButton = findViewById(R.id.tripler_max_bet);
        timerText = findViewById(R.id.tripler_timer);
        chancesText = findViewById(R.id.tripler_chances);
        requireText = findViewById(R.id.tripler_require);
        balanceText = findViewById(R.id.tripler_balance);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The interstitial is created with its unit ID here, but no ad is requested until a start
        // click.
        MobileAds.initialize(Tripler.this, getString(R.string.AdMobAppID));

        interstitialAd = new InterstitialAd(Tripler.this);
        interstitialAd.setAdUnitId(getString(R.string.admobInterstitial));

        prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        final PageNavigator navigator = new PageNavigator();
        // The front holder is hidden on every result, but balance, chances, the screen result and
        // the reward popup change only when res is true.
        SpinListener spinListener = new SpinListener() {
            @Override
            public void onResult(boolean res, int bal, int amount, int chances) {
                frontHolder.setVisibility(View.GONE);
                if (res) {
                    setResult(8);
                    maxMultiplier = chances;
                    balanceText.setText(String.valueOf(bal));
                    showChances(chances);
                    startActivity(new Intent(Tripler.this, PopupRwd.class).putExtra("info", amount + " points"));
                }

            }
        };
        // Every navigator field is set before the status request and the click handlers read it,
        // and baseUrl prefixes each request path below.
        navigator.context = this;
        navigator.lockedClass = Locked.class;
        navigator.popupClass = Popup.class;
        navigator.frontHolder = frontHolder;
        navigator.backHolder = backHolder;
        navigator.listener = spinListener;
        navigator.baseUrl = "https://app.example";
        navigator.prefs = prefs;
        // load the current game state
        PageCallback pageCallback = new PageCallback(navigator);
        // The token is read from prefs under the key at index 4 of Endpoints.paths and is empty
        // when none is saved; the spin request reads it the same way.
        String token = navigator.prefs.getString(Endpoints.paths[4], "");
        String statusUrl = navigator.baseUrl + Endpoints.paths[0];
        // The ActivityLauncher is given the Locked class as its target, and the page reply goes
        // through PageResponse to the page callback.
        FormRequest statusRequest = new FormRequest(statusUrl,
                new PageResponse(navigator.context, navigator.baseUrl, navigator.prefs, pageCallback),
                new ActivityLauncher(navigator.context, navigator.lockedClass), token);
        QueueProvider.getQueue(navigator.context.getApplicationContext()).add(statusRequest);
        // Hide shrinks the height from full to zero with its pivot on the bottom edge, and show
        // grows it from zero with its pivot on the top edge, so the two holders read as one flip.
        navigator.hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        navigator.showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        navigator.hideAnimation.setAnimationListener(new SpinAnimationListener(navigator));
        findViewById(R.id.testStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int balance = navigator.balance;
                // A zero balance is refused even when cost is zero: balance 5 with cost 5 passes,
                // and balance 4 with cost 5 shows the popup built from messages 6 and 5.
                if (balance != 0 && balance >= navigator.cost) {
                    if (!navigator.ready) {
                        navigator.showPopup(PageNavigator.messages[7], PageNavigator.messages[1]);
                    } else {
                        // ready is cleared before the request is sent, so clicks made before it is
                        // set again show the message 7 popup instead of posting a second spin;
                        // progress and result are reset for the new spin.
                        navigator.ready = false;
                        navigator.progress = 0;
                        navigator.result = null;
                        navigator.backHolder.setVisibility(View.VISIBLE);
                        navigator.hideAnimation.setDuration(100L);
                        navigator.showAnimation.setDuration(100L);
                        navigator.frontHolder.startAnimation(navigator.hideAnimation);
                        navigator.backHolder.startAnimation(navigator.showAnimation);
                        // A nonzero spin count is replaced by a random count from 15 to 50
                        // (nextInt(36) gives 0 to 35, plus 15), and a count of zero is left as it
                        // is.
                        if (navigator.spinCount != 0) {
                            navigator.spinCount = new Random().nextInt(36) + 15;
                        }
                        // a single bet always stakes 1
                        int bet = navigator.singleBet ? 1 : navigator.maxBet;
                        SpinCallback spinCallback = new SpinCallback(navigator);
                        String spinToken = navigator.prefs.getString(Endpoints.paths[4], "");
                        // The stake is appended to the path at index 8, so a single bet makes the
                        // URL end in 1.
                        String spinUrl = navigator.baseUrl + Endpoints.paths[8] + bet;
                        FormRequest spinRequest = new FormRequest(spinUrl,
                                new PrefsResultHandler(navigator.prefs, spinCallback),
                                new ActivityLauncher(navigator.context, navigator.lockedClass), spinToken);
                        QueueProvider.getQueue(navigator.context.getApplicationContext()).add(spinRequest);
                    }
                } else {
                    navigator.showPopup(PageNavigator.messages[6], PageNavigator.messages[5]);
                }
                // This runs on every start click, whether or not a spin was sent: when no ad is
                // loaded, one is requested on even odds, so about half of those clicks start a
                // load.
                if (!interstitialAd.isLoaded() && new Random().nextBoolean()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }

            }
        });
        singleBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a single bet the spin handler then stakes 1 instead of
                // navigator.maxBet.
                navigator.singleBet = true;
                requireText.setText(String.valueOf(baseBet));
                singleBetButton.setImageResource(R.drawable.tripler_single_active);
                maxBetButton.setImageResource(R.drawable.tripler_max_inactive);
            }
        });
        maxBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.singleBet = false;
                requireText.setText(String.valueOf(maxMultiplier * baseBet));
                singleBetButton.setImageResource(R.drawable.tripler_single_inactive);
                maxBetButton.setImageResource(R.drawable.tripler_max_active);
            }
        });
        findViewById(R.id.tripler_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Tripler.this, OfferTabs.class));
            }
        });
        findViewById(R.id.tripler_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is loaded, the screen finishes through onAdClosed once the user
                // closes it; otherwise it finishes at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });
        // The listener finishes the screen after any shown interstitial is dismissed, whether it
        // was opened from the back view or the back button.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    /**
     * Called from the spin listener with the chances of a positive result.
     */
    public final void showChances(int chances) {
        String text = "Available chances: " + chances;
        chancesText.setText(text);
    }

    @Override
    public void onBackPressed() {
        // Same path as the back view, without calling super, so the screen closes only through
        // finish here or after the ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer stays null unless something assigns it, so it is cancelled only when set.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
