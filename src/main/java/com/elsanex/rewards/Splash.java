/*
 * Shows a spinning logo while it gathers the device's country code and advertising ID into the
 * default preferences, then posts those preferences to a server once a country code is known.
 * onCreate sets the preferences and starts a background ID lookup. onAttachedToWindow runs after
 * it: it starts the animation, fills "cc" from the SIM or an IP lookup, and starts a timer that
 * polls for "cc" and sends the request. The timer gives up with a toast if no code appears in
 * time, and onDestroy stops both the animation and the timer.
 */
package com.elsanex.rewards;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import rewards.nav.RewardRouter;
import app.feed.FeedRequests;
import app.feed.JsonFormRequest;
import app.feed.api.RetryResponse;
import app.feed.ActivityLauncher;
import app.fullscreen.FullscreenActivity;
import app.net.QueueProvider;
import app.prefs.PrefParams;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.elsanex.rewards.helper.Dlink;
import com.elsanex.rewards.helper.Locked;

import java.util.HashMap;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class Splash extends FullscreenActivity {
    /**
     * Set in onCreate, which runs before onAttachedToWindow, so both the code there and the timer
     * can read it.
     */
    public SharedPreferences preferences;
    public android.animation.ObjectAnimator spinAnimator;
    public CountDownTimer countDownTimer;
    public int tickCount = 0;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turns the logo about its vertical axis once every 3 seconds, at constant speed and
        // without end, until onDestroy cancels it.
        spinAnimator = android.animation.ObjectAnimator.ofFloat(findViewById(R.id.splash_logoView), "rotationY", 0f, 360f);
        spinAnimator.setDuration(3000);
        spinAnimator.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        spinAnimator.setInterpolator(new android.view.animation.LinearInterpolator());
        spinAnimator.start();
        // If reading the SIM country throws, the country is requested instead through
        // FeedRequests.lookupCountry, using the ipapi.co JSON endpoint and its country field.
        try {
            TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            preferences.edit().putString("cc", telMgr.getSimCountryIso()).apply();
        } catch (Exception e) {
            FeedRequests.lookupCountry(this, "https://ipapi.co/json/", "country", preferences, Locked.class);
        }
        // A referral link is created only when none is stored yet and "cred" is present.
        if (preferences.getString("rwlink", null) == null && preferences.getString("cred", null) != null)
            new Dlink().createReferralLink(this, preferences, null);
        // Ticks every 4 seconds for up to 30 seconds, but the fourth tick cancels the timer, so
        // the 30-second limit is not what ends the polling.
        countDownTimer = new CountDownTimer(30000, 4000) {
            @Override
            public void onTick(long l) {
                tickCount++;
                // The country code is checked on the second and third tick; from the fourth on, give up.
                if (tickCount > 1 && tickCount < 4) {
                    String countryCode = preferences.getString("cc", null);
                    if (countryCode != null) {
                        // A code of any length other than two, such as a three-letter value, is
                        // replaced by "us".
                        if (countryCode.length() != 2) countryCode = "us";
                        // Cancelled before the request is built so that a later tick cannot send
                        // it a second time.
                        countDownTimer.cancel();
                        Splash activity = Splash.this;
                        // The request body is the map PrefParams.toMap builds from the default
                        // preferences, so it holds whatever the earlier steps have stored by then.
                        HashMap userMap = PrefParams.toMap(activity.preferences);
                        Class destination = RewardRouter.destination;
                        String url = "https://api.example" + FeedRequests.strings[28];
                        SharedPreferences requestPreferences = activity.getApplicationContext().getSharedPreferences(FeedRequests.strings[23], Context.MODE_PRIVATE);
                        String token = activity.preferences.getString(FeedRequests.strings[19], "");
                        // Stores the base URL under "d" before the request is queued.
                        activity.preferences.edit().putString("d", "https://api.example").apply();
                        Request request = new JsonFormRequest(url, new JSONObject(userMap), new RetryResponse(activity.preferences, activity, Locked.class, requestPreferences, countryCode, destination, token, null, 0), new ActivityLauncher(activity, Locked.class), token);
                        RequestQueue queue = QueueProvider.getQueue(activity.getApplicationContext());
                        // Volley policy with a 10-second timeout, zero retries and a backoff
                        // multiplier of 1, so each request is sent only once.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
                        queue.add(request);
                    }
                } else if (tickCount >= 4) {
                    // If no code has appeared by the fourth tick, polling stops and the user is
                    // told the connection failed.
                    countDownTimer.cancel();
                    Toast.makeText(Splash.this, getString(R.string.cannot_connect), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The advertising ID call blocks and may not run on the main thread, so it runs on
        // AsyncTask's executor. A failure leaves "gid" as it was, and a null id removes the key,
        // because the editor treats null as a removal.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    String id = null;
                    if (adInfo != null) id = adInfo.getId();
                    preferences.edit().putString("gid", id).apply();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are stopped so that no tick callback or animation frame runs against the destroyed
        // activity.
        if (spinAnimator != null && spinAnimator.isRunning()) spinAnimator.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
