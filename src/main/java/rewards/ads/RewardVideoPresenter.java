/*
 * Delegate with two jobs. Given a location, a(String) hides the spinner and shows the button; on
 * API 21 and up it then either queues a show task with code 4 for the "Default" location or posts
 * a failure. Given a location and an error, b(String, b) toasts novideo when rewarded video is
 * off. Otherwise it hands off to Vungle through a fresh VungleSession wired to the same activity
 * and views. b(String) defers to the superclass and returns true.
 */
package rewards.ads;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elsanex.rewards.R;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import app.feed.AppConfig;

import s1.e.a.e;
import s1.e.a.h.i;
import s1.e.a.l;
import s1.e.a.t.q1;
import s1.e.a.u;

public final class RewardVideoPresenter extends e {

    public final boolean rewardEnabled;
    public final Activity activity;
    public final ImageView imageView;
    public final ProgressBar progressBar;

    public RewardVideoPresenter(boolean useRewardedVideo, Activity activity,
                                 ImageView imageView, ProgressBar progressBar) {
        this.rewardEnabled = useRewardedVideo;
        this.activity = activity;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void a(String cblocation) {
        super.a(cblocation);

        // Show the cached rewarded video ad
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Below API 21 only a log line is written; the spinner is already hidden and no ad is
        // shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            s1.e.a.g.a.a("Chartboost", "Rewarded video not supported for this Android version");
        } else {
            u sdk = u.B;
            // u.B must be set and both checks must pass; otherwise the method ends with no task
            // queued and no failure posted.
            if (sdk != null && l.b() && u.c()) {
                Handler handler;
                s1.e.a.t.c.a failure;
                if (q1.b.a("Default")) {
                    s1.e.a.g.a.a("Chartboost", "showRewardedVideo location cannot be empty");
                    handler = sdk.y;
                    failure = sdk.v_2.new a(4, "Default", s1.e.a.h.a.b.INVALID_LOCATION, null);
                } else {
                    i settings = sdk.w.get();
                    // && binds tighter than ||, so this reads (u and x) or (e and h); for example
                    // u=false, e=true, h=true passes.
                    if (settings.u && settings.x || settings.e && settings.h) {
                        s1.e.a.t.u.a showTask = sdk.u_2.new a(4, "Default", null, null);
                        sdk.m.execute(showTask);
                        // Returning here keeps the shared handler.post below from also sending a
                        // failure once the show task is queued.
                        return;
                    }
                    handler = sdk.y;
                    failure = sdk.v_2.new a(4, "Default", s1.e.a.h.a.b.END_POINT_DISABLED, null);
                }
                // Posts whichever failure was chosen above, INVALID_LOCATION or
                // END_POINT_DISABLED, on the handler y.
                handler.post(failure);
            }
        }

    }

    @Override
    public boolean b(String location) {
        super.b(location);
        return true;
    }

    public void b(String cblocation, s1.e.a.h.a.b chartboostError) {

        if (!rewardEnabled) {
            // The toast goes through runOnUiThread so that it shows on the UI thread whichever
            // thread calls this.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.novideo), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        // A new session is made for each call, and all its fields must be set before init or load,
        // because the inner callbacks read them from this session.
        VungleSession session = new VungleSession();

        // ATTEMPT 3: Load Vungle
        Activity activity = this.activity;
        ImageView imageView = this.imageView;
        final ProgressBar progressBar = this.progressBar;

        // The spinner stays visible until a VungleSession callback hides it again on load, play or
        // error.
        progressBar.setVisibility(View.VISIBLE);

        session.activity = activity;
        session.progressBar = progressBar;
        session.imageView = imageView;
        session.userId = AppConfig.getUserId(activity);
        session.appId = activity.getString(R.string.Vungle_APP_ID);
        session.adConfig = new AdConfig();
        session.adConfig.setBackButtonImmediatelyEnabled(true);

        // If Vungle is already initialized, load straight away. Otherwise init with the
        // application context, and InitListener goes on to play or load.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(activity.getString(R.string.Vungle_PLACEMENT), session.new LoadCallback());
        } else {
            Vungle.init(session.appId, activity.getApplicationContext(), session.new InitListener());
        }
    }
}
