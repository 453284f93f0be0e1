/*
 * Holds one NetworkRequest for processors to adjust, extra query params keyed by name, and the
 * response body stored after sending.
 */
package sdk.offer.params;

import java.util.HashMap;
import java.util.Map;

import common.text.StringUtils;
import sdk.util.NetworkRequest;

public final class RequestBuilder {

  public Map<String, String> queryParams;
  public NetworkRequest request;

  /** @hide */
  public String responseBody;

  public RequestBuilder(NetworkRequest request) {
    this.queryParams = new HashMap<>(3);
    this.request = request;
  }

  /** @hide */
  public final RequestBuilder putQueryParam(String name, String value) {

    // Null or empty names are dropped; a repeated name overwrites its value.
    if (StringUtils.isNotEmpty(name)) {
      queryParams.put(name, value);
    }

    return this;
  }

}
