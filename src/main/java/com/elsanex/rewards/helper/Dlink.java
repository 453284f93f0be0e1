/*
 * Handles referral dynamic links in both directions. createReferralLink builds a long link that
 * carries the user's referral code under the linkParam query key, asks Firebase Dynamic Links to
 * shorten it, saves the short link and reports to an optional callback. When launched, the
 * activity reads any pending dynamic link from its intent and stores a referrer code found under
 * the same key. It then opens Splash whether or not the read succeeded. Because linkParam is
 * shared, the creating and reading sides use the same key.
 */
package com.elsanex.rewards.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.elsanex.rewards.Splash;

import app.feed.AppConfig;
import app.fullscreen.FullscreenActivity;

public class Dlink extends FullscreenActivity {

    /**
     * Called from the Firebase task listeners; on failure it receives the exception message, which
     * may be null.
     */
    public interface LinkCallback {
        void onLinkCreated(String link);

        void onLinkFailed(String message);
    }

    public String linkParam = "iby";

    /**
     * Returns at once unless a "cred" string is saved, and otherwise returns before the short link
     * exists, so results arrive only through the listener; with code ABC the long link ends in
     * /?iby=ABC.
     */
    public void createReferralLink(Context context, final SharedPreferences sharedPreferences, final LinkCallback listener) {
        if (sharedPreferences.getString("cred", null) == null) return;
        String code = AppConfig.getReferralCode(context);
        String referralLink = "https://app.example" + "/?" + linkParam + "=" + code;


        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        DynamicLink.Builder builder = dynamicLinks.createDynamicLink();
        builder.setLink(Uri.parse(referralLink));
        builder.setDomainUriPrefix("https://links.example");

        String packageName = context.getPackageName();

        // Opening the link on Android requires this package with a version code of at least 9.
        builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(packageName)
                .setMinimumVersion(9)
                .build());

        Task<ShortDynamicLink> shortLinkTask = builder.buildShortDynamicLink();
        shortLinkTask.addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
            @Override
            public void onSuccess(ShortDynamicLink shortDynamicLink) {
                Uri shortLink = shortDynamicLink.getShortLink();
                // The short link is saved under "rwlink" before the listener runs, so the listener
                // can also read it from prefs.
                sharedPreferences.edit().putString("rwlink", shortLink.toString()).apply();
                if (listener != null) {
                    listener.onLinkCreated(shortLink.toString());
                }
            }
        });
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (listener != null) {
                    listener.onLinkFailed(e.getMessage());
                }
            }
        };
        shortLinkTask.addOnFailureListener(failureListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Task<PendingDynamicLinkData> linkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        // The success listener is registered against this activity, so it is removed when the
        // activity stops.
        linkTask.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                Uri deepLink = null;
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.getLink();
                }
                // getBooleanQueryParameter is false when the key is missing or its value is
                // "false" or "0", so such codes are never stored; any other code is saved under
                // "rfb".
                if (deepLink != null && deepLink.getBooleanQueryParameter(linkParam, false)) {
                    String referrerCode = deepLink.getQueryParameter(linkParam);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("rfb", referrerCode).apply();
                }
                startActivity(new Intent(Dlink.this, Splash.class));
            }
        });
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Splash opens on failure too, so a missing or unreadable link does not stop
                // startup.
                startActivity(new Intent(Dlink.this, Splash.class));
            }
        };
        linkTask.addOnFailureListener(failureListener);
    }
}
