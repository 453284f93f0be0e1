package sdk.util;

/**
 * A task whose work is in runTask(), posted to a handler or an executor as a Runnable.
 */
public abstract class UiRunnable implements Runnable {

  public abstract void runTask();

  @Override
  public final void run() {
    runTask();
  }
}
