/*
 * Subclass of l with two callbacks. a(k) swaps the spinner for the button and calls show on the
 * given owner. a(m) toasts novideo when rewarded video is off; otherwise it falls back to AppLovin
 * by creating and preloading an incentivized interstitial. The views and the flag are passed
 * unchanged to RewardedAdLoadListener, which passes them on again.
 */
package rewards.ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;

import app.feed.AppConfig;

import app.sdk.AdHolder;

import s1.a.a.k;
import s1.a.a.l;
import s1.a.a.m;

/**
 * Loads a video 
 */
public final class RewardedVideoLoader extends l {
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final boolean useRewardedVideo;
    public final Activity activity;

    public RewardedVideoLoader(ProgressBar progressBar, ImageView imageView, boolean useRewardedVideo, Activity activity) {
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.useRewardedVideo = useRewardedVideo;
        this.activity = activity;
    }

    @Override
    public void a(k owner) {
        // AdColony filled the request: the spinner is swapped for the button and the ad shows.
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        owner.show();
    }

    @Override
    public void b(k owner) {
    }

    @Override
    public void a(m request) {
        // With rewarded video off, NoVideoToast runs on the UI thread and reads the activity back
        // from this loader.
        if (!useRewardedVideo) {
            activity.runOnUiThread(new NoVideoToast(this));
            return;
        }

        // Show loading spinner
        Activity activity = this.activity;
        ImageView imageView = this.imageView;
        ProgressBar progressBar = this.progressBar;

        progressBar.setVisibility(View.VISIBLE);

        // Initialize the SDK
        AppLovinSdk.initializeSdk(activity);

        String userId = AppConfig.getUserId(activity);

        // Create the Incentivized ad object
        AdHolder.incentivizedAd = AppLovinIncentivizedInterstitial.create(activity);
        AdHolder.incentivizedAd.setUserIdentifier(userId);

        AdHolder.incentivizedAd.preload(new RewardedAdLoadListener(progressBar, imageView, activity, useRewardedVideo));
    }
}
