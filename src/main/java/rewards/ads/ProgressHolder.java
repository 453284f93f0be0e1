/*
 * Pairs an activity with a progress dialog behind OfferCallback, keeping both as final fields set
 * once in the constructor.
 */
package rewards.ads;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ProgressHolder implements sdk.offer.OfferCallback {
        public final Activity activity;
        public final ProgressDialog dialog;

        public ProgressHolder(Activity activity, ProgressDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }
    }
