/*
 * AppLovin preload listener that plays the shared AdHolder.incentivizedAd when it arrives. When
 * loading fails and rewarded video is on, it starts the next SDK in a fixed order. First comes a
 * start command with the app id and signature, then lifecycle callback registration and a user id
 * command. Then comes a cache request for the "Default" location, and last the registration of a
 * RewardVideoPresenter that carries the same activity, views and flag.
 */
package rewards.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.elsanex.rewards.R;

import app.feed.AppConfig;

import app.sdk.AdHolder;

import s1.e.a.h.i;
import s1.e.a.l;
import s1.e.a.r;
import s1.e.a.t.q1;
import s1.e.a.u;
import s1.e.a.v;

public final class RewardedAdLoadListener implements AppLovinAdLoadListener {

    public final ProgressBar progressBar;

    public final ImageView imageView;

    public final Activity activity;

    public final boolean useRewardedVideo;

    public RewardedAdLoadListener(ProgressBar progressBar, ImageView imageView, Activity activity, boolean useRewardedVideo) {
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.activity = activity;
        this.useRewardedVideo = useRewardedVideo;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        // Receiving an ad is not enough: if the shared interstitial is still not ready, only the
        // novideo toast is shown and the spinner is left as it is.
        if (AdHolder.incentivizedAd.isAdReadyToDisplay()) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            AdHolder.incentivizedAd.show(activity, null, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    // Close the activity once the ad is hidden
                    activity.finish();
                }
            });
        } else {
            Toast.makeText(activity, activity.getString(R.string.novideo), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // With rewarded video off no further network is tried, and the toast is posted to the UI
        // thread.
        if (!useRewardedVideo) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = RewardedAdLoadListener.this.activity;
                    Toast.makeText(activity, activity.getString(R.string.novideo), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        Activity activity = this.activity;
        ImageView imageView = this.imageView;
        final ProgressBar progressBar = this.progressBar;

        // The spinner is shown again while the next SDK works; RewardVideoPresenter or
        // VungleSession later hides it.
        progressBar.setVisibility(View.VISIBLE);

        String userId = AppConfig.getUserId(activity);
        String appId = activity.getString(R.string.ChartBoost_APP_ID);
        String signature = activity.getString(R.string.ChartBoost_APP_DIGNATURE);

        // ATTEMPT 2: Load ChartBoost
        v.a = "\u200b!SDK-VERSION-STRING!:\u200bcom.chartboost.sdk:android-sdk:8.0.1";
        // Each r is built with a code (0, 6 and 8 here) and handed to u.b; this first one carries
        // the activity, app id and signature in h, i and j.
        r startCommand = new r(0);
        startCommand.h = activity;
        startCommand.i = appId;
        startCommand.j = signature;
        u.b(startCommand);

        // Register the SDK's lifecycle callbacks on the application
        u sdk = u.B;
        if (sdk != null) {
            // If v.k is not an Application the cast throws, the error is logged and application
            // stays null; a null v.k also leaves it null, so nothing is registered.
            Application application = null;
            try {
                application = (Application) v.k;
            } catch (Exception e) {
                s1.e.a.g.a.b("Sdk", "Wrong context. Can't retrieve the application object.");
            }
            if (application != null) {
                Application.ActivityLifecycleCallbacks lifecycleCallbacks = sdk.z.i;
                if (lifecycleCallbacks != null) {
                    // v.p is set only on the path where callbacks are actually registered.
                    v.p = true;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }

        // The user id goes in its own command with code 6, after the start command.
        r userIdCommand = new r(6);
        userIdCommand.e = userId;
        u.b(userIdCommand);

        // Cache the rewarded video ad.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            s1.e.a.g.a.a("Chartboost", "Rewarded video not supported for this Android version");
        } else {
            u cacheSdk = u.B;
            if (cacheSdk != null && l.b() && u.c()) {
                Handler handler;
                s1.e.a.t.c.a failure;
                // Same gate as RewardVideoPresenter.a, but the task code is 3 and settings come
                // from cacheSdk.a(); each failure is posted inside its own branch.
                if (q1.b.a("Default")) {
                    s1.e.a.g.a.a("Chartboost", "cacheRewardedVideo location cannot be empty");
                    handler = cacheSdk.y;
                    failure = cacheSdk.v_2.new a(4, "Default", s1.e.a.h.a.b.INVALID_LOCATION, null);
                    handler.post(failure);
                } else {
                    i settings = cacheSdk.a();
                    if (settings.u && settings.x || settings.e && settings.h) {
                        s1.e.a.t.u.a cacheTask = cacheSdk.u_2.new a(3, "Default", null, null);
                        cacheSdk.m.execute(cacheTask);
                    } else {
                        handler = cacheSdk.y;
                        failure = cacheSdk.v_2.new a(4, "Default", s1.e.a.h.a.b.END_POINT_DISABLED, null);
                        handler.post(failure);
                    }
                }
            }
        }

        // The presenter gets useRewardedVideo and the same views, so its own fallback can reuse
        // this spinner and button.
        RewardVideoPresenter delegate = new RewardVideoPresenter(useRewardedVideo, activity, imageView, progressBar);
        r delegateCommand = new r(8);
        delegateCommand.g = delegate;
        u.b(delegateCommand);
    }
}
