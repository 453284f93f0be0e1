/*
 * Listener that closes AdHolder.offerwallDialog on the availability callback and on both error
 * callbacks. On a(boolean), it also passes the offerwall placement name string to d0. On either
 * error, it toasts the error's a_4 text. It keeps only the activity, which it uses for strings and
 * toasts.
 */
package rewards.ads;

import android.app.Activity;
import android.widget.Toast;

import com.elsanex.rewards.R;

import app.sdk.AdHolder;

import s1.j.c.b1.t;
import s1.j.c.d0;
import s1.j.c.z0.b;

public final class OfferwallCallback implements t {

    public final Activity activity;

    public OfferwallCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Unused
    }

    @Override
    public void a(boolean isAvailable) {
        AdHolder.offerwallDialog.dismiss();

        String placementName = activity.getString(R.string.IronSrc_Offerwall_PLACEMENT);
        d0
                .p()
                .d(placementName);
    }

    /**
     * Returns true whatever credit counts arrive; none of the three values is read.
     */
    @Override
    public boolean a(int credits, int totalCredits, boolean totalCreditsFlag) {
        return true;
    }

    @Override
    public void b() {
        // Unused
    }

    @Override
    public void a(b ironSourceError) {
        AdHolder.offerwallDialog.dismiss();
        Toast.makeText(activity, ironSourceError.a_4, Toast.LENGTH_LONG).show();
    }

    @Override
    public void b(b error) {
        AdHolder.offerwallDialog.dismiss();
        Toast.makeText(activity, error.a_4, Toast.LENGTH_LONG).show();
    }
}
