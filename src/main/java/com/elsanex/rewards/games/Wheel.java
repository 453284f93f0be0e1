/*
 * Runs the wheel screen through two server calls made by request. The info call fills the balance,
 * the segment labels and the cooldown on open. The spin call returns the prize before any
 * animation starts; the wheel then turns to the returned index. Only the landing listener updates
 * the balance, shows the reward popup and starts the next cooldown. Both calls send the stored
 * credential; server refusals arrive through onError as a popup.
 */
package com.elsanex.rewards.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.helper.PopupRwd;
import com.elsanex.rewards.offers.OfferTabs;
import com.elsanex.rewards.support.Instruction;

import app.countdown.WheelTimer;
import app.feed.ActivityLauncher;
import app.feed.AppConfig;
import app.feed.FormRequest;
import app.feed.ItemCallback;
import app.feed.ResultMarker;
import app.feed.api.Endpoints;
import app.feed.api.PageResponse;
import app.fullscreen.FullscreenActivity;
import app.net.QueueProvider;

import java.util.ArrayList;

import ltd.mintservice.mintlib.CircleViews;

/**
 * The wheel of fortune. The server's prizes fill the wheel; a spin asks the server for the prize,
 * which it credits, and the wheel lands on it. While the next spin cools down, WheelTimer counts
 * and reopens the screen. The result is 9 by default and 8 after a spin.
 */
public class Wheel extends FullscreenActivity {
    public CircleViews wheelView;
    public TextView timerText, balanceText;
    public SharedPreferences prefs;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel);
        setResult(9);
        wheelView = findViewById(R.id.wheel_view);
        timerText = findViewById(R.id.wheel_timer);
        balanceText = findViewById(R.id.wheel_balance);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The info: the balance, the prizes' labels (comma separated) and the ms left of the cooldown.
        request(this, Endpoints.paths[9], new ItemCallback() {
            @Override
            public void onResult(int balance, String labels, int cooldown, ArrayList<Integer> values) {
                balanceText.setText(String.valueOf(balance));
                // Each comma-separated piece of the text becomes one wheel segment.
                wheelView.setData(labels.split(","));
                startCooldown(Wheel.this, cooldown);
            }

            @Override
            public void onError(String message) {
                AppConfig.popup(Wheel.this, Popup.class, message);
            }
        });
        findViewById(R.id.wheel_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the wheel turns is ignored, so no second spin request is sent during
                // a spin.
                if (wheelView.isSpinning()) return;
                // The spin: the new balance, the prize's label and index, and the next cooldown.
                request(Wheel.this, Endpoints.paths[10], new ItemCallback() {
                    @Override
                    public void onResult(final int balance, final String label, int index, final ArrayList<Integer> values) {
                        // A new listener is set for each spin. It captures that spin's balance,
                        // label and values, so the screen shows the prize only once the wheel has
                        // landed.
                        wheelView.setListener(new ResultMarker() {
                            @Override
                            public void onResult(int landed) {
                                setResult(8);
                                balanceText.setText(String.valueOf(balance));
                                startActivity(new Intent(Wheel.this, PopupRwd.class).putExtra("info", label));
                                // The spin answer's list must hold at least one number, the next
                                // cooldown in ms.
                                startCooldown(Wheel.this, values.get(0));
                            }
                        });
                        // The server, not the animation, picks the segment: the prize is already
                        // settled when the wheel starts to turn.
                        wheelView.spinTo(index, false);
                    }

                    @Override
                    public void onError(String message) {
                        AppConfig.popup(Wheel.this, Popup.class, message);
                    }
                });
            }
        });
        findViewById(R.id.wheel_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Wheel.this, Instruction.class).putExtra("type", "wheel"));
            }
        });
        findViewById(R.id.wheel_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Wheel.this, OfferTabs.class));
            }
        });
        findViewById(R.id.wheel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void request(Wheel wheel, String path, ItemCallback callback) {
        QueueProvider.getQueue(wheel).add(new FormRequest("https://api.example" + path, new PageResponse(wheel, "https://api.example", wheel.prefs, callback), new ActivityLauncher(wheel, Locked.class), wheel.prefs.getString(Endpoints.paths[4], "")));
    }

    public static void startCooldown(Wheel wheel, long cooldown) {
        // A cooldown of 0 or less starts no timer. The timer ticks every 1000 ms and is kept so
        // onDestroy can cancel it.
        if (cooldown > 0) wheel.countDownTimer = new WheelTimer(wheel, cooldown, 1000).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from ticking on after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
