/*
 * Turns the JSON answer that the params' request already holds into a view intent for the address
 * under "url", and posts it through the inherited result handler; any failure ends in a
 * REQUEST_FAILED error.
 */
package sdk.offer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.offer.params.OfferParams;
import sdk.util.Logger;

/**
 * The offerwall request: the server answers {"url": ...} and the host opens that page.
 */
public final class OfferWall extends AbstractOffer<OfferWall> {

  public OfferWall(OfferCallback callback) {
    super(callback);
  }

  @Override
  public void execute(Context context, OfferParams params) {
    String body = params.request.responseBody;
    if (body != null) {
      try {
        String url = new JSONObject(body).getString("url");
        resultHandler.postResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // The return keeps a success from also reaching the error below, which a null body or an
        // unreadable answer falls through to.
        return;
      } catch (JSONException e) {
        Logger.error("OfferWall", "Unreadable answer: " + e.getMessage());
      }
    }
    resultHandler.showError(ErrorType.REQUEST_FAILED);
  }
}
