/*
 * Runs the main screen. It first checks the stored credential and the terms and forced-logout
 * flags, then shows either a guest view or the user's profile, balance and free-credits cooldown,
 * which it loads through FeedRequests. Game cards and their intents are kept in two lists in the
 * same order, and a card's list index is what its touch listener and setSelectedCard use.
 * countDownTimer holds the timer started last, and tickCount is shared by both timers. onDestroy
 * cancels that timer and undoes the receiver registrations made at the end of onCreate.
 */
package com.elsanex.rewards;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.feed.Blocklist;
import app.feed.FeedRequests;
import app.feed.ResultCallback;
import app.fullscreen.FullscreenActivity;

import com.elsanex.rewards.games.Lotto;
import com.elsanex.rewards.games.Scratcher;
import com.elsanex.rewards.games.Tripler;
import com.elsanex.rewards.games.Wheel;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.offers.OfferTabs;
import com.elsanex.rewards.support.Support;

import rewards.nav.HomeTouchListener;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Home extends FullscreenActivity {
    public ImageView avatarView,messageIcon, freeCreditsCollect;
    public String credential = null;
    /**
     * Ticks counted since the progress bar was last refreshed, shared by both countdown timers.
     */
    public int tickCount = 0;
    public ProgressBar coinProgress, pointsProgress, freeCreditsProgress;
    public ConstraintLayout freeCreditsHolder;
    public TextView coinText, pointsText, userNameText, freeCreditsTime;
    /**
     * Index order is scratcher, wheel, tripler, lotto, contact, matching gameIntents entry for
     * entry.
     */
    public ArrayList<ImageView> cardViews=new ArrayList<>();
    public ArrayList<Intent> gameIntents=new ArrayList<>();
    public SharedPreferences prefs;
    public CountDownTimer countDownTimer;
    /**
     * Reloads the points and coin views whenever a local "credited" broadcast arrives while this
     * screen is registered.
     */
    public BroadcastReceiver creditReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FeedRequests.loadBalance("https://portal.example",Home.this,pointsText,pointsProgress,coinText,coinProgress, Popup.class,credential,"");
        }
    };


    // Progress of the one-day (86,400,000 ms) free credits cooldown
    public static void updateFreeCreditsProgress(Home home, long duration){
        // The bar shows the share of the day already elapsed, e.g. 21,600,000 ms left gives a
        // fraction of 0.25 and a progress of 75.
        float fraction=(float)duration/8.64e7f;
        int p=100-(int)(fraction*100);
        home.freeCreditsProgress.setProgress(p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that finishes with result code 8 triggers a balance reload, whatever
        // request code started it, so the Giftcards and CoinWd screens (request 121) are handled
        // only through this branch.
        if(resultCode == 8)
        {
            FeedRequests.loadBalance("https://portal.example",Home.this,pointsText,pointsProgress,coinText,coinProgress, Popup.class,credential,"");
        }
        else if(requestCode == 100 + 28) {
            String avt = prefs.getString("avt", null);
            String nme = prefs.getString("nme", null);
            if (avt != null){
                Picasso.with(this).load(avt).into(avatarView, null);
            }
            if (nme != null){
                userNameText.setText(nme);
            }
        }
    }
    @SuppressLint("ApplySharedPref")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        credential = prefs.getString("cred", null);
        // A logged-in user who has not accepted the terms is sent to Terms, and the rest of setup
        // is skipped.
        if (credential != null){
            boolean tos = prefs.getBoolean("tos",false);
           if (!tos){
               startActivity(new Intent(Home.this,Terms.class));
               finish();
               return;
           }
        }
        if (prefs.getBoolean("nologin",false)){
            // commit writes synchronously, so the credential is removed before Login starts
            // reading preferences.
            prefs.edit().remove("cred").commit();
            prefs.edit().putBoolean("nologin",false).apply();
            Toast.makeText(this, this.getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Home.this, Login.class));
            finish();
            return;
        }
        setContentView(R.layout.home);
        pointsText = findViewById(R.id.home_points);
        coinText = findViewById(R.id.home_coin);
        userNameText = findViewById(R.id.home_user_name);
        avatarView = findViewById(R.id.home_avatar);
        coinProgress = findViewById(R.id.home_coin_progress);
        pointsProgress = findViewById(R.id.home_points_progress);
        freeCreditsProgress = findViewById(R.id.home_free_credits_progress);
        freeCreditsTime = findViewById(R.id.home_free_credits_time);
        freeCreditsCollect = findViewById(R.id.home_free_credits_collect);
        freeCreditsHolder = findViewById(R.id.free_credit_progress_holder);
        messageIcon = findViewById(R.id.home_message);

        freeCreditsProgress.setMax(100);
        ImageView card1=findViewById(R.id.home_go_scratcher);
        ImageView card2=findViewById(R.id.home_go_wheel);
        ImageView card3=findViewById(R.id.home_go_tripler);
        ImageView card4=findViewById(R.id.home_card4);
        ImageView card5=findViewById(R.id.home_go_contact);
        Picasso picasso=Picasso.with(this);
        picasso.load(R.drawable.scratcher_card).into(card1,null);
        picasso.load(R.drawable.wheel_card).into(card2,null);
        picasso.load(R.drawable.tripler_card).into(card3,null);
        picasso.load(R.drawable.lotto_card).into(card4,null);
        picasso.load(R.drawable.contact_card).into(card5,null);
        cardViews.add(card1);
        cardViews.add(card2);
        cardViews.add(card3);
        cardViews.add(card4);
        cardViews.add(card5);
        // Index 1, the wheel card, starts selected: it has zero padding and the others have 20 px.
        setSelectedCard(1);
        for(int i=0;i<cardViews.size();i++){
            // Each listener gets the card's index, which also selects its entry in gameIntents.
            cardViews.get(i).setOnTouchListener(new HomeTouchListener(this,i));
        }
        gameIntents.add(new Intent(this,Scratcher.class));
        gameIntents.add(new Intent(this,Wheel.class));
        gameIntents.add(new Intent(this,Tripler.class));
        gameIntents.add(new Intent(this,Lotto.class));
        gameIntents.add(new Intent(this,Support.class).putExtra("type",2));

        // A guest sees zero balances, and the collect button is replaced by a login image, which
        // leads to Login when tapped.
        if(credential==null){
            freeCreditsTime.setVisibility(View.GONE);
            freeCreditsHolder.setVisibility(View.GONE);
            freeCreditsCollect.setVisibility(View.VISIBLE);
            freeCreditsCollect.setImageResource(R.drawable.login_btn);
            userNameText.setText(getString(R.string.guest));
            coinText.setText("0");
            pointsText.setText("0");
        }
        else
        {
            FeedRequests.loadUser("https://portal.example", this, avatarView, userNameText, coinText, coinProgress, pointsText, pointsProgress, Popup.class, credential, "", new ResultCallback() {
                @Override
                public void onResult(boolean done, long duration, String response) {
                    // When done is true, credits can be collected now. Otherwise duration is the
                    // remaining cooldown in ms and drives the bar and the timer.
                    if (done){
                        freeCreditsHolder.setVisibility(View.GONE);
                        freeCreditsCollect.setVisibility(View.VISIBLE);
                    }else
                    {
                        freeCreditsHolder.setVisibility(View.VISIBLE);
                        freeCreditsCollect.setVisibility(View.GONE);
                        updateFreeCreditsProgress(Home.this,duration);
                        countDownTimer=new CountDownTimer(duration,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (millisUntilFinished>999){
                                    final long seconds = millisUntilFinished / 1000;
                                    final long minutes = seconds / 60;
                                    final long hours = minutes / 60;
                                    // For example, 3,725,000 ms gives 3725 s, 62 min and 1 h,
                                    // which is shown as "1:02:05".
                                    final String time = String.format(Locale.getDefault(), "%d:%02d:%02d", hours % 24, minutes % 60, seconds % 60);
                                    freeCreditsTime.setText(time);
                                    tickCount++;
                                    // Refresh the progress bar about once a minute
                                    if (tickCount > 60){
                                        tickCount = 0;
                                        updateFreeCreditsProgress(Home.this,millisUntilFinished);
                                    }
                                }else
                                {
                                    // The last tick can arrive with under a second left, so the
                                    // collect button is shown here and not only in onFinish.
                                    freeCreditsHolder.setVisibility(View.GONE);
                                    freeCreditsCollect.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFinish() {
                                freeCreditsHolder.setVisibility(View.GONE);
                                freeCreditsCollect.setVisibility(View.VISIBLE);
                            }
                        };
                        countDownTimer.start();
                    }
                }
            });
        }
        findViewById(R.id.home_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this,Settings.class));
            }
        });
        findViewById(R.id.home_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credential==null){
                    goToLogin();
                }else {
                    // Request code 128 makes onActivityResult refresh the avatar and name when
                    // Profile returns.
                    startActivityForResult(new Intent(Home.this, Profile.class), 100 + 28);
                }
            }
        });
        findViewById(R.id.home_invite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Invite.class));
            }
        });
        findViewById(R.id.home_go_giftcards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Home.this, Giftcards.class),100+21);
            }
        });
        findViewById(R.id.home_go_coinwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Home.this, CoinWd.class),100+21);
            }
        });
        findViewById(R.id.home_go_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Support.class));
            }
        });
        findViewById(R.id.home_go_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, History.class));
            }
        });
        findViewById(R.id.home_go_leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Leaderboard.class));
            }
        });
        freeCreditsCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest taps the login image shown in place of the collect button, so the tap
                // opens Login and this screen is closed.
                if(credential==null)
                {
                    startActivity(new Intent(Home.this,Login.class));
                    finish();
                }
                else {
                    FeedRequests.collectCredits(Home.this, "https://portal.example", credential, new ResultCallback() {
                        @Override
                        public void onResult(boolean done, long duration, String response) {
                            // On success, duration is the new cooldown length. It restarts the bar
                            // and the countdown, and only the points views are refreshed, because
                            // the coin views are passed as null.
                            if (done) {
                                freeCreditsHolder.setVisibility(View.VISIBLE);
                                freeCreditsCollect.setVisibility(View.GONE);
                                updateFreeCreditsProgress(Home.this, duration);
                                // The end of the cooldown is handled in the final onTick branch,
                                // or in onFinish when no tick comes under a second before it.
                                countDownTimer = new CountDownTimer(duration, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (millisUntilFinished > 999) {
                                            final long seconds = millisUntilFinished / 1000;
                                            final long minutes = seconds / 60;
                                            final long hours = minutes / 60;
                                            final String time = String.format(Locale.getDefault(), "%d:%02d:%02d", hours % 24, minutes % 60, seconds % 60);
                                            freeCreditsTime.setText(time);
                                            tickCount++;
                                            if (tickCount > 60) {
                                                tickCount = 0;
                                                updateFreeCreditsProgress(Home.this, millisUntilFinished);
                                            }
                                        } else {
                                            // Cooldown over: reload the screen
                                            finish();
                                            // Finishing and restarting with the same intent reruns
                                            // onCreate, which loads the user again and shows the
                                            // collect button.
                                            startActivity(getIntent());
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        finish();
                                        startActivity(getIntent());
                                    }
                                };
                                countDownTimer.start();
                                // The coin views are passed as null here, so this call updates the
                                // points only.
                                FeedRequests.loadBalance("https://portal.example", Home.this, pointsText, pointsProgress, null, null, Popup.class, credential, "");
                            } else {
                                // On failure, SimpleDateFormat treats duration as a point in time
                                // in milliseconds since the epoch and shows it as a date and time.
                                Toast.makeText(Home.this, "Try again after " + new SimpleDateFormat("dd MMM, h:mm:ss a", Locale.getDefault()).format(duration), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
        // The account check runs 2 s after creation, and the message icon is loaded after 5 s.
        // Both use a Handler on the thread that runs onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedRequests.checkAccount(Home.this,"https://portal.example",prefs,Popup.class,Locked.class);
            }
        },2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable activeDrawable=ContextCompat.getDrawable(Home.this,R.drawable.home_new_message_active);
                Drawable idleDrawable=ContextCompat.getDrawable(Home.this,R.drawable.home_new_message_inactive);
                Intent activeIntent=new Intent(Home.this,Support.class);
                activeIntent.putExtra("type",1);
                FeedRequests.loadMessageIcon(Home.this,"https://portal.example",credential,messageIcon,idleDrawable,activeDrawable,activeIntent);
            }
        },5000);
        findViewById(R.id.home_offer_cat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, OfferTabs.class));
            }
        });
        // Both registrations here are undone in onDestroy.
        Blocklist.register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(creditReceiver,new IntentFilter("credited"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(creditReceiver);
        // Cancelling stops ticks from updating the views of a destroyed screen and stops the
        // finish-and-restart in onFinish.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        if(Blocklist.receiver!=null){
            // The static field is cleared after unregistering, so a later onDestroy does not
            // unregister the same receiver again.
            unregisterReceiver(Blocklist.receiver);
            Blocklist.receiver=null;
        }
    }



    /**
     * The selected card draws larger because it has no padding, and every other card is inset by
     * 20 px on each side.
     */
    public final void setSelectedCard(int position){
        for (int i=0;i<cardViews.size();i++){
            ImageView v=cardViews.get(i);
            if (i == position) {
                v.setPadding(0,0,0,0);
            }
            else
            {
                v.setPadding(20, 20, 20, 20);
            }
        }
    }

    public final void goToLogin(){
        startActivity(new Intent(Home.this, Login.class));
        // Home is finished so that returning from Login does not land back on the stale screen.
        finish();
    }
    /**
     * Static entry point for callers that hold a Home, such as the card touch listener built with
     * this activity.
     */
    public static void selectCard(Home home, int position) {
        home.setSelectedCard(position);
    }
}
