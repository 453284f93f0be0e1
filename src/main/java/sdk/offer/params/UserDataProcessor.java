/*
 * Processor id 6: adds the user data as an encoded query under X-User-Data. The query is rebuilt
 * only while UserData is marked dirty, first refreshing latitude and longitude from the newest
 * last known device location, then encoding every entry; otherwise the cached query is reused.
 */
package sdk.offer.params;

import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import sdk.SdkInstance;
import sdk.user.UserData;
import sdk.util.DeviceContext;
import sdk.util.Logger;

public final class UserDataProcessor implements ParamProcessor {

  @SuppressWarnings("ConstantConditions")
  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {

    //  Resolve user data query
    if (UserData.INSTANCE.dirty) {
      Logger.debug("User", "User data has changed, recreating...");

      UserData userData = UserData.INSTANCE;
      DeviceContext deviceContext = SdkInstance.getInstance().deviceContext;
      if(deviceContext != null) {
        LocationManager locationManager = deviceContext.locationManager;
        // The location lookup runs only without an explicit location, with a location manager, and
        // once any ten-minute wait set by the last accepted fix has passed.
        if (userData.location == null && locationManager != null) {
          Calendar now = Calendar.getInstance();
          Calendar nextCheck = userData.nextLocationCheck;
          if (nextCheck == null || now.after(nextCheck)) {
            // keep the most recent last known location of all providers
            for (String provider : deviceContext.providers) {
              Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
              if (lastKnownLocation != null) {
                // The first fix seeds the stored location; later ones replace it only if their
                // timestamp is newer, so the stored value is the newest seen across calls.
                if (userData.lastLocation == null) {
                  userData.lastLocation = lastKnownLocation;
                }
                Location lastLocation = userData.lastLocation;
                if (lastLocation != null && lastLocation.getTime() < lastKnownLocation.getTime()) {
                  userData.lastLocation = lastKnownLocation;
                }
              }
            }
            if (userData.lastLocation != null) {
              // only locations from the last day are used
              Calendar dayAgo = Calendar.getInstance();
              dayAgo.add(Calendar.DATE, -1);
              // A fix older than one day adds nothing and leaves the next check time unchanged, so
              // the lookup can repeat on the next rebuild.
              if (userData.lastLocation.getTime() > dayAgo.getTimeInMillis()) {
                Location lastLocation = userData.lastLocation;
                if (lastLocation != null) {
                  // Stored as decimal degree strings under lat and longt.
                  userData.put("lat", Location.convert(lastLocation.getLatitude(), Location.FORMAT_DEGREES));
                  userData.put("longt", Location.convert(lastLocation.getLongitude(), Location.FORMAT_DEGREES));
                } else {
                  userData.remove("lat");
                  userData.remove("longt");
                }
                userData.nextLocationCheck = now;
                userData.nextLocationCheck.add(Calendar.MINUTE, 10);
              }
            }
          }
        }
      }

      Uri.Builder uriBuilder = new Uri.Builder();
      for (Map.Entry<String, Object> entry : UserData.INSTANCE.entrySet()) {
        String param = entry.getKey();
        Object value = entry.getValue();
        // Dates become year/month/day with zero-padded month and day; string arrays are
        // comma-joined, e.g. {a, b} gives a,b.
        if (value instanceof Date) {
          value = String.format(Locale.ENGLISH, "%tY/%tm/%td", value, value, value);
        } else if (value instanceof String[]) {
          value = TextUtils.join(",", (String[]) value);
        } else {
          value = value.toString();
        }

        uriBuilder.appendQueryParameter(param, value.toString());
      }

      // appendQueryParameter percent-encodes each pair, so the cached query reads like
      // k1=v1&k2=v2.
      UserData.INSTANCE.encodedQuery = uriBuilder.build().getEncodedQuery();

      Logger.debug("User", "User data - " + UserData.INSTANCE.encodedQuery);

      // Clearing the flag makes later requests reuse this query until user data changes.
      UserData.INSTANCE.dirty = false;
    }

    request.putQueryParam("X-User-Data", UserData.INSTANCE.encodedQuery);
  }
}
