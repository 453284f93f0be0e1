/*
 * Runnable for runOnUiThread that shows the novideo string as a long toast, using the activity
 * taken from the loader it was built with.
 */
package rewards.ads;

import android.app.Activity;
import android.widget.Toast;

import com.elsanex.rewards.R;

/**
 * Shows the "no video" toast
 */
public class NoVideoToast implements Runnable {

    public final RewardedVideoLoader loader;

    public NoVideoToast(RewardedVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Activity activity = loader.activity;
        Toast.makeText(activity, activity.getString(R.string.novideo), Toast.LENGTH_LONG).show();
    }
}
