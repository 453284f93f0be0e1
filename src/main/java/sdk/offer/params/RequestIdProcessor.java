/*
 * Processor id 0: ensures the params carry a request id, generating a random UUID only when none
 * is set, and copies the app id, tracking and any custom-params entry onto the network request.
 */
package sdk.offer.params;

import java.util.HashMap;
import java.util.UUID;

import common.text.StringUtils;
import sdk.util.NetworkRequest;

public final class RequestIdProcessor implements ParamProcessor {
  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {

    String requestId = offerParams.requestId;
    // An id that is already set is kept, so repeated sends of the same params share it.
    if(StringUtils.isEmpty(requestId)) {
      requestId = UUID.randomUUID().toString();
      offerParams.requestId = requestId;
    }

    NetworkRequest networkRequest = request.request;
    networkRequest.appId = offerParams.appId;
    networkRequest.tracked = true;
    networkRequest.requestId = requestId;
    // Passes the map stored under CUSTOM_PARAMS_KEY, or null when no custom params exist.
    networkRequest.addParams(
        offerParams.customParams != null ? getParam(offerParams, "CUSTOM_PARAMS_KEY") : null
    );
  }

  private final <T> T getParam(OfferParams offerParams, String tag) {
    if(offerParams.customParams == null) {
      offerParams.customParams = new HashMap<>();
    }
    //noinspection unchecked
    return (T) offerParams.customParams.get(tag);
  }
}
