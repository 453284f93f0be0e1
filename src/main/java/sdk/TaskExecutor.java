package sdk;

import android.os.Handler;
import android.os.Looper;

import sdk.util.UiRunnable;

/**
 * Runs the SDK's results on the main thread, where the host's dialog and activity live.
 */
public final class TaskExecutor {

  public static void execute(UiRunnable task) {
    new Handler(Looper.getMainLooper()).post(task);
  }
}
