/*
 * Processor id 1: tags the offer params with the offer-wall ad format.
 */
package sdk.offer.params;

import sdk.ads.AdFormat;

public final class OfferWallFormatProcessor implements ParamProcessor {

  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {
    offerParams.putParam("AD_FORMAT", AdFormat.OFFER_WALL);
  }
}
