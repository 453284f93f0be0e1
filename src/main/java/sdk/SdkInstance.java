package sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import common.text.StringUtils;
import sdk.config.SdkConfig;
import sdk.error.SdkArgumentException;
import sdk.offer.params.ProcessorRegistry;
import sdk.util.DeviceContext;

/**
 * The SDK's one instance: set up with(appId, activity), then the token and user id, then start().
 */
public final class SdkInstance {

  private static final SdkInstance INSTANCE = new SdkInstance();

  public final SdkConfig config = new SdkConfig();
  public final ProcessorRegistry processorRegistry = new ProcessorRegistry();
  /** Values getSetting falls back to when a request's own params lack them. */
  public final Map<String, Object> settings = new HashMap<>();
  public DeviceContext deviceContext;
  public boolean started;

  /** Each offer request runs on a thread of its own. */
  public final Executor executor = new Executor() {
    @Override
    public void execute(Runnable task) {
      new Thread(task).start();
    }
  };

  public static SdkInstance getInstance() {
    return INSTANCE;
  }

  public static SdkInstance with(String appId, Activity activity) {
    if (StringUtils.isEmpty(appId)) {
      throw new SdkArgumentException("App id cannot be null nor empty.");
    }
    INSTANCE.config.appId = appId;
    DeviceContext.initialize(activity);
    return INSTANCE;
  }

  public SdkInstance withSecurityToken(String token) {
    config.securityToken = token;
    return this;
  }

  public SdkInstance withUserId(String userId) {
    config.userId = userId;
    return this;
  }

  public void start() {
    started = true;
  }

  public boolean isInitialized() {
    return started;
  }

  public Object getSetting(String tag) {
    return settings.get(tag);
  }
}
