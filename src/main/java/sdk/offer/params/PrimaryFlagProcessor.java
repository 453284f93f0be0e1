/*
 * Processor id 5: marks the outgoing network request as primary.
 */
package sdk.offer.params;

public final class PrimaryFlagProcessor implements ParamProcessor {

  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {
    request.request.primaryFlag = true;
  }
}
