package rewards.ads;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a toast with the snapData string
 */
public final class ToastMessage implements Runnable {
    public final Activity activity;
    public final String snapData;

    public ToastMessage(Activity activity, String snapData) {
        this.activity = activity;
        this.snapData = snapData;
    }

    /**
     * Works as a runOnUiThread task and shows snapData as a long toast.
     */
    @Override
    public void run() {
        Toast.makeText(activity, snapData, Toast.LENGTH_LONG).show();
    }
}
