/*
 * Step applied to offer params and their request before sending.
 */
package sdk.offer.params;

public interface ParamProcessor {

  void apply(OfferParams offerParams, RequestBuilder request);
}
