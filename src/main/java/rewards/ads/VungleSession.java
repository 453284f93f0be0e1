/*
 * Mutable holder for one Vungle attempt. The activity, spinner, button, user id, app id and ad
 * config are public fields that the creator fills in before passing an inner listener to Vungle.
 * InitListener, LoadCallback and PlayCallback are inner classes that read those fields. After a
 * successful init the ad either plays at once or is loaded, and a finished load plays. Each error
 * callback hides the spinner, shows the button and toasts the exception text.
 */
package rewards.ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elsanex.rewards.R;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleSession {

    public Activity activity;
    public ProgressBar progressBar;
    public ImageView imageView;

    public String userId;
    public String appId;

    public AdConfig adConfig;

    public class InitListener implements InitCallback {

        @Override
        public void onSuccess() {
            // Only the user id is set, and the other four arguments are null; this happens before
            // either the play or the load below.
            Vungle.setIncentivizedFields(userId, null, null, null, null);
            // Check if an ad is cached
            if (Vungle.canPlayAd(appId)) {
                // Show the ad
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Vungle.playAd(appId, adConfig, new PlayCallback());
            } else {
                // Load the ad with the given placement reference ID.
                Vungle.loadAd(activity.getString(R.string.Vungle_PLACEMENT), new LoadCallback());
            }
        }

        @Override
        public void onError(final VungleException exception) {
            // Initialization error
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns a null localized message into the text "null"
                    // rather than passing null on.
                    Toast.makeText(activity, "" + exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onAutoCacheAdAvailable(String placementId) {
            // Callback notifying that an ad is cached and ready to play
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Plays the placement id the SDK reports here, not one stored in the session.
            Vungle.playAd(placementId, adConfig, new PlayCallback());
        }
    }

    public class PlayCallback implements PlayAdCallback {

        @Override
        public void onAdStart(String placementId) {
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
        }

        @Override
        public void onError(String placementId, final VungleException exception) {
            // Unable to play the ad
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "" + exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public class LoadCallback implements LoadAdCallback {

        @Override
        public void onAdLoad(String placementId) {
            // A successful load plays at once with the same adConfig, so the back button setting
            // made by the caller applies.
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Called when the ad successfully loaded.
            Vungle.playAd(placementId, adConfig, new PlayCallback());
        }

        @Override
        public void onError(final String placementId, final VungleException exception) {
            // Unable to load the ad
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "" + exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
