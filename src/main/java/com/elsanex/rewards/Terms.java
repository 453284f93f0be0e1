/*
 * Shows the terms of service fetched from the server and records the user's answer: accepting
 * stores "tos" as true and opens Home, while rejecting just closes the screen.
 */
package com.elsanex.rewards;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.feed.FeedRequests;
import app.fullscreen.FullscreenActivity;

public class Terms extends FullscreenActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms);
        TextView txtView = (TextView) findViewById(R.id.terms_text);
        String fetchUrl = "https://api.example";
        // FeedRequests.loadTerms receives the progress bar and the error text along with the view
        // it fills.
        FeedRequests.loadTerms(this, fetchUrl, (ProgressBar) findViewById(R.id.terms_progress), txtView, getString(R.string.tos_error));
        findViewById(R.id.terms_accept).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is saved before Home starts. The lint
                // annotation silences the suggestion to use apply.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("tos", true).commit();
                startActivity(new Intent(Terms.this, Home.class));
                finish();
            }
        });
        findViewById(R.id.terms_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
