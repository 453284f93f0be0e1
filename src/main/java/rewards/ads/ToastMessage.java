package rewards.ads;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a toast with the message string
 */
public final class ToastMessage implements Runnable {
    public final Activity activity;
    public final String message;

    public ToastMessage(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Works as a runOnUiThread task and shows message as a long toast.
     */
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
