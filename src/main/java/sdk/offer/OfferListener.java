package sdk.offer;

/**
 * Marker interface, used as type bound on {@link sdk.offer.params.OfferResultHandler}
 */
public interface OfferListener {

}
