package sdk.util;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import app.net.QueueProvider;
import sdk.config.SdkConfig;

/**
 * One GET to the offer server with the app id, user id, request id and the params added to it.
 * send() runs on the calling thread.
 */
public final class NetworkRequest {

  public final String url;
  public final SdkConfig config;
  public final Map<String, String> params = new LinkedHashMap<>();
  /** Sent instead of the config's app id when set. */
  public String appId;
  public String requestId;
  public boolean primaryFlag;
  public boolean secondaryFlag;
  public boolean tertiaryFlag;
  public boolean tracked;
  /** The last send's HTTP status, 0 when the server could not be reached. */
  public int responseCode;

  public NetworkRequest(String url, SdkConfig config) {
    this.url = url;
    this.config = config;
  }

  public NetworkRequest putParam(String name, String value) {
    params.put(name, value);
    return this;
  }

  public void addParams(Map<String, String> extra) {
    if (extra != null) {
      params.putAll(extra);
    }
  }

  /** @return the response body, or null when the request failed */
  public String send() {
    Uri.Builder uri = Uri.parse(url).buildUpon()
        .appendQueryParameter("appid", appId != null ? appId : config.appId)
        .appendQueryParameter("uid", config.userId);
    if (requestId != null) {
      uri.appendQueryParameter("request_id", requestId);
    }
    for (Map.Entry<String, String> param : params.entrySet()) {
      uri.appendQueryParameter(param.getKey(), param.getValue());
    }
    // Where "rewards.server" is set, the *.example address goes to that server.
    String address = QueueProvider.redirect(uri.build().toString());
    responseCode = 0;
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
      responseCode = connection.getResponseCode();
      if (responseCode / 100 != 2) {
        Logger.warn("NetworkRequest", url + " answered " + responseCode);
        return null;
      }
      Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
      return body.hasNext() ? body.next() : "";
    } catch (IOException e) {
      Logger.error("NetworkRequest", url + " failed: " + e);
      return null;
    }
  }
}
