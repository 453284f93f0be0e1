/*
 * Base constructor for offers: it rejects a null listener, wires an OfferActivityCallback to that
 * listener and prepares the OfferParams that OfferStartTask later sends and passes to execute.
 */
package sdk.offer;

import android.content.Context;

import sdk.offer.params.OfferParams;
import sdk.offer.params.OfferResultHandler;

/**
 * Abstract parent class.
 */
public abstract class AbstractOffer<T> {

  /** @hide */
  public OfferResultHandler resultHandler;
  /** @hide */
  public OfferParams params;

  /** @hide */
  public AbstractOffer(OfferListener listener) {

    if (listener == null) {
      throw new IllegalArgumentException("callback cannot be null");
    }

    // Only OfferWall subclasses can be constructed; any other subclass fails this cast.
    OfferWall offer = (OfferWall) this;
    OfferResultHandler handler = new OfferActivityCallback(offer, OfferCallback.class);
    handler.host = listener;
    resultHandler = handler;

    params = new OfferParams();

    // event path and processors applied when the request is sent
    OfferParams offerParams = offer.params;
    offerParams.eventName = "ofw";
    // Registry ids: user data, primary flag, offer-wall format, then request id.
    offerParams.processorOrder = new int[]{6, 5, 1, 0};
  }

  public abstract void execute(Context context, OfferParams params);
}
