/*
 * Processor id 4: marks the outgoing network request as secondary.
 */
package sdk.offer.params;

public final class SecondaryFlagProcessor implements ParamProcessor {

  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {
    request.request.secondaryFlag = true;
  }
}
