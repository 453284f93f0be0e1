/*
 * Shows a blocking screen whose content depends on the "reason" extra: a warning for "lok", a
 * connection panel for "con" and a download button for "update"; any other value shows none of
 * these. The retry button is wired for every reason. It posts all saved preferences as JSON to the
 * server and hands the reply to RetryResponse along with the country code, the destination class
 * and the token. Back sends the task to the background instead of leaving this screen.
 */
package com.elsanex.rewards.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.elsanex.rewards.R;

import app.feed.JsonFormRequest;
import app.feed.FeedRequests;
import app.feed.api.RetryErrorListener;
import app.feed.api.RetryResponse;
import rewards.nav.RewardRouter;
import app.fullscreen.FullscreenActivity;
import app.prefs.PrefParams;

import java.util.HashMap;

import app.net.QueueProvider;

import org.json.JSONObject;

public class Locked extends FullscreenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locked);
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // getString returns null when the extra is absent, so reason can be null here; the check
        // before the switch matters because switching on a null string throws.
        String reason="";
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            reason=bundle.getString("reason");
        }
        final ImageView retryButton = findViewById(R.id.locked_connection_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows the connecting image at once, and both the response and the
                // error listener are given the retry image.
                retryButton.setImageResource(R.drawable.connecting_btn);
                Context context = Locked.this;
                Class destination = RewardRouter.destination;
                // Every saved preference goes into the request body, and the country code falls
                // back to "us" when none is saved.
                HashMap params = PrefParams.toMap(prefs);
                String countryCode = prefs.getString("cc", "us");
                String url = "https://app.example" + FeedRequests.keys[4];
                SharedPreferences localPrefs = context.getApplicationContext()
                        .getSharedPreferences(FeedRequests.keys[18], Context.MODE_PRIVATE);
                // The token comes from prefs under the key at index 24 of FeedRequests.keys, empty
                // when unset.
                String token = prefs.getString(FeedRequests.keys[24], "");
                Request request = new JsonFormRequest(url, new JSONObject(params),
                        new RetryResponse(prefs, context, Locked.class, localPrefs, countryCode, destination, token,
                                retryButton, R.drawable.retry_btn),
                        new RetryErrorListener(retryButton, R.drawable.retry_btn), token);
                RequestQueue queue = QueueProvider.getQueue(context.getApplicationContext());
                // one attempt with a 10 second timeout
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
                queue.add(request);
            }
        });


        if (reason!=null){
            switch (reason){
                case "lok":
                    ImageView warning=findViewById(R.id.locked_warning);
                    warning.setVisibility(View.VISIBLE);
                    break;
                case "con":
                    LinearLayout linearLayout=findViewById(R.id.locked_connection_holder);
                    // Any exception here, such as a missing telephony service or a null country,
                    // falls back to an IP based country lookup that is given this screen's class.
                    try {
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        final String country_code = tm.getSimCountryIso();
                        // Without a SIM the code is empty: "us", as Splash sends then.
                        prefs.edit().putString("cc",country_code.length() == 2 ? country_code : "us").apply();
                    } catch (Exception e) {
                        FeedRequests.lookupCountry(this,"https://ipapi.co/json/","country",prefs,Locked.class);
                    }
                    // The connection panel is shown whichever way the country was found.
                    linearLayout.setVisibility(View.VISIBLE);
                    break;
                case "update":
                    ConstraintLayout mainLayout=findViewById(R.id.locked_holder);
                    mainLayout.setBackgroundColor(Color.BLACK);
                    ImageView updateBg=findViewById(R.id.locked_update_bg);
                    updateBg.setVisibility(View.VISIBLE);
                    ImageView downloadButton=findViewById(R.id.locked_update);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent downloadIntent = new Intent("android.intent.action.VIEW");
                            downloadIntent.setData(Uri.parse("https://downloads.example/update.apk"));
                            // The chooser lets the user pick which app opens the download address.
                            startActivity(Intent.createChooser(downloadIntent,getString(R.string.linkchooser)));
                        }
                    });
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background, so back never returns to the screen that opened
        // this one.
        moveTaskToBack(true);
    }

}
