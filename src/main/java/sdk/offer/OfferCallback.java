package sdk.offer;

/**
 * Callback to be implemented by the host of an offer.
 */
public interface OfferCallback extends OfferListener {

}
