package sdk.config;

/**
 * The ids the SDK was started with; every request sends the app and user ids.
 */
public final class SdkConfig {

  public String appId;
  public String securityToken;
  public String userId;
}
