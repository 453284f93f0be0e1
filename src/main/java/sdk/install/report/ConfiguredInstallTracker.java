package sdk.install.report;

import sdk.install.InstallTracker;

/**
 * This is the concrete tracker; reportInstall casts itself to this type.
 */
public final class ConfiguredInstallTracker extends InstallTracker {

  /**
   * Constructor
   * @param appId your AppId
   */
  public ConfiguredInstallTracker(String appId) {
    super(appId);
  }
}
