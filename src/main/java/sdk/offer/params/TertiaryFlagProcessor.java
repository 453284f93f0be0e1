/*
 * Processor id 3: marks the outgoing network request as tertiary.
 */
package sdk.offer.params;

public final class TertiaryFlagProcessor implements ParamProcessor {

  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {
    request.request.tertiaryFlag = true;
  }
}
