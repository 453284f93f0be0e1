package sdk.offer.params;

import java.util.HashMap;
import java.util.Map;

import common.text.StringUtils;
import sdk.SdkInstance;
import sdk.util.NetworkRequest;
import sdk.util.PathBuilder;

/** @hide */
public final class OfferParams {

  public Map<String, Object> customParams;
  public String appId;
  public String eventName;
  public String requestId;
  public RequestBuilder request;

  public int[] processorOrder;

  /**
   * Set a custom parameter
   * @param tag reference name
   * @param value custom value
   */
  public final OfferParams putParam(String tag, Object value) {

    // Null or empty tags are ignored. The map is created on the first valid put, and null values
    // are stored as given.
    if (StringUtils.isNotEmpty(tag)) {

      if (customParams == null) {
        customParams = new HashMap<>();
      }

      customParams.put(tag, value);
    }

    return this;
  }

  public final OfferParams send() {

    // Each call builds a fresh request and replaces any earlier one.
    request = new RequestBuilder(
        new NetworkRequest(PathBuilder.buildPath(eventName), SdkInstance.getInstance().config));

    // apply processors
    if(SdkInstance.getInstance().isInitialized()) {
      // Processors run only after SDK initialization; otherwise the request goes out without them.
      SdkInstance.getInstance().processorRegistry.applyProcessors(OfferParams.this, request);
    }

    request.responseBody = request.request.send();
    return this;
  }

  /**
   * Check if a certain param is already set and if not get the current setting.
   * @param tag parameter key
   * @return param stored on custom params or sdk data
   * @param <T> type of object returned, unchecked cast is performed
   */
  public final <T> T getParam(String tag) {

    // A key mapped to null falls through to the SDK setting, the same as a missing key.
    if (customParams != null && customParams.get(tag) != null) {

      //noinspection unchecked
      return (T) customParams.get(tag);
    }

    //noinspection unchecked cast
    return (T) SdkInstance.getInstance().getSetting(tag);
  }
}
