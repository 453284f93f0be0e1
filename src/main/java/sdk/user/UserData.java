package sdk.user;

import android.location.Location;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The user's details, sent with each offer request as one encoded query. The query is rebuilt
 * while dirty is set.
 */
public final class UserData extends HashMap<String, Object> {

  public static final UserData INSTANCE = new UserData();

  public boolean dirty = true;
  public String encodedQuery;
  /** A location given explicitly; when null the device's last known one is used. */
  public Location location;
  public Location lastLocation;
  public Calendar nextLocationCheck;
}
