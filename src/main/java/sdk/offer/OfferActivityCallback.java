/*
 * Result handler for offers that starts the delivered Intent from its host activity and then
 * closes the host's progress dialog if it is open.
 */
package sdk.offer;

import android.content.Intent;

import rewards.ads.ProgressHolder;
import sdk.offer.params.OfferResultHandler;

/**
 * Starts the result intent from the host and dismisses its dialog.
 * @hide
 */
public final class OfferActivityCallback extends OfferResultHandler<Intent, Class> {

  public OfferActivityCallback(
      OfferWall offer,
      Class<? extends OfferListener>... offerTypes) {
    super(offerTypes);
  }

  @Override
  public final void onResult(Intent intent) {
    // The host must be a ProgressHolder, or this cast fails.
    ProgressHolder holder = ((ProgressHolder) host);
    holder.activity.startActivity(intent);
    if (holder.dialog.isShowing()) {
      holder.dialog.dismiss();
    }
  }
}
