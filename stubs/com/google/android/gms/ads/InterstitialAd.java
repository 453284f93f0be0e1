// Stand-in for Google Mobile Ads' InterstitialAd: a load gets no fill unless a test sets adReady;
// showing a loaded ad closes it at once through the registered AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public static boolean adReady;
    public AdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adReady;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
