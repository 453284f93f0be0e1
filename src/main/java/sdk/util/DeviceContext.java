package sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import sdk.SdkInstance;

/**
 * What the SDK reads from the device: the location providers, where the app may use them.
 */
public final class DeviceContext {

  public LocationManager locationManager;
  public List<String> providers = new ArrayList<>();

  public DeviceContext(Context context) {
    // Without the location permission no provider is read.
    if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      providers = locationManager.getProviders(true);
    }
  }

  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  /** The first call creates the SDK's device context; later calls keep it. */
  public static void initialize(Context context) {
    SdkInstance sdk = SdkInstance.getInstance();
    if (sdk.deviceContext == null) {
      sdk.deviceContext = new DeviceContext(context.getApplicationContext());
    }
  }
}
