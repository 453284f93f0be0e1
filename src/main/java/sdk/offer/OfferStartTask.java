/*
 * UI task that runs an offer in a fixed order: hand the params to the result handler, build and
 * send the request, then call execute with those params.
 */
package sdk.offer;

import android.content.Context;

import sdk.util.UiRunnable;

/** @hide */
@SuppressWarnings("JavaDoc")
public final class OfferStartTask extends UiRunnable {
  /** @hide */
  public final Context context;
  /** @hide */
  public final AbstractOffer offerTask;

  /** @hide */
  public OfferStartTask(AbstractOffer task, Context context) {
    super();
    this.offerTask = task;
    this.context = context;
  }

  /** @hide */
  @Override
  public void runTask() {
    //noinspection ConstantConditions
    offerTask.resultHandler.withParams(offerTask.params);
    // Blocks until the response body is stored, before execute runs.
    offerTask.params.send();
    //noinspection ConstantConditions
    offerTask.execute(context, offerTask.params);
  }
}
