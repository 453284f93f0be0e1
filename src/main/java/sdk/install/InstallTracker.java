package sdk.install;

import android.content.Context;

import java.util.Map;

import common.text.StringUtils;
import sdk.SdkInstance;
import sdk.config.SdkConfig;
import sdk.network.NetworkTask;
import sdk.util.DeviceContext;
import sdk.util.Logger;
import sdk.util.NetworkRequest;
import sdk.util.PathBuilder;
import sdk.install.report.ConfiguredInstallTracker;
import sdk.install.report.InstallReportHandler;
import sdk.offer.ErrorType;

/**
 * Records install data on the tracking system.
 */
public abstract class InstallTracker {

  /**
   * Custom parameters provided by the Publisher
   */
  public Map<String, String> extraParams;

  /**
   * Constructor
   * @param appId app id, must not be null nor empty
   */
  public InstallTracker(String appId) {
    // A null or empty app id is rejected here, before any subclass setup runs.
    if (StringUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("App id cannot be null nor empty.");
    }
  }

  /**
   * Reports install data to the server on a background thread.
   * @param context Android {@link Context}
   * @return true if the report was started, false if the device is not supported
   */
  public boolean reportInstall(
      Context context
  ) {

    // Unsupported devices log the error and return false before the device context is initialized
    // or a thread is started.
    if (!DeviceContext.isSupported()) {
      Logger.error("InstallReporter", ErrorType.DEVICE_NOT_SUPPORTED.message);
      return false;
    }

    DeviceContext.initialize(context);

    // This cast means ConfiguredInstallTracker is the only usable subclass; any other subclass
    // throws ClassCastException here.
    final ConfiguredInstallTracker tracker = (ConfiguredInstallTracker) this;
    final SdkConfig config = SdkInstance.getInstance().config;
    final NetworkRequest request = new NetworkRequest(PathBuilder.buildPath("installs"), config);
    request.addParams(extraParams);
    request.primaryFlag = true;
    request.tracked = true;

    final InstallReportHandler handler = new InstallReportHandler(tracker);

    // The request runs on its own thread. True means it was started, not that it succeeded; the
    // outcome goes to the handler.
    new Thread(new NetworkTask(request, handler)).start();

    return true;
  }
}
