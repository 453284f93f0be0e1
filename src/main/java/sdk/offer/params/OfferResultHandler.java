package sdk.offer.params;

import android.content.Intent;
import android.os.Handler;

import com.elsanex.rewards.helper.Popup;

import rewards.ads.ProgressHolder;
import sdk.SdkInstance;
import sdk.TaskExecutor;
import sdk.util.UiRunnable;
import sdk.offer.ErrorType;
import sdk.offer.OfferListener;

/**
 * Specifies onResult methods to be overriden when type of returning value is known.
 *
 * @param <U> Value type in {@link #postResult(Object)}
 */
public abstract class OfferResultHandler<U, V> {

  /** @hide */
  public final Class<? extends OfferListener>[] offerTypes;
  /** @hide */
  public OfferListener host;
  /** @hide */
  public Handler handler;

  /** @hide */
  public OfferResultHandler(Class<? extends OfferListener>... offerTypes) {
    // The classes are stored as given; OfferActivityCallback passes OfferCallback.class.
    this.offerTypes = offerTypes;
  }

  /**
   * Delivers provided data to {@link #onResult(Object)} on the handler or the task executor.
   * @param result to be delivered
   */
  public final void postResult(final U result) {

    // onResult is wrapped so that delivery goes through the handler or the task executor, never
    // inline on the caller's thread.
    final UiRunnable outcomeResult = new UiRunnable() {
      @Override
      public void runTask() {
        //noinspection unchecked
        onResult(result);
      }
    };

    // A set handler takes priority; without one, TaskExecutor runs the task.
    if (handler != null) {
      handler.post(outcomeResult);
    } else {
      SdkInstance.getInstance();
      TaskExecutor.execute(outcomeResult);
    }
  }

  /**
   * Dismisses the host's dialog and shows the error in a popup.
   *
   * @param error occurred
   * @hide
   */
  public final void showError(final ErrorType error) {

    final UiRunnable outcomeError = new UiRunnable() {
      @Override
      public void runTask() {
        OfferListener offerHost = host;
        ErrorType errorType = error;
        // The host must be a ProgressHolder. A showing dialog is dismissed first, then the Popup
        // activity opens with the title and the error message.
        ProgressHolder holder = ((ProgressHolder) offerHost);
        if (holder.dialog.isShowing()) {
          holder.dialog.dismiss();
        }
        Intent i = new Intent(holder.activity, Popup.class);
        i.putExtra("title", "Oops!");
        i.putExtra("info", errorType.message);
        holder.activity.startActivity(i);
      }
    };

    if (handler != null) {
      handler.post(outcomeError);
    } else {
      SdkInstance.getInstance();
      TaskExecutor.execute(outcomeError);
    }
  }

  /** @hide */
  public final OfferResultHandler<U, V> withParams(OfferParams params) {
    return this;
  }

  /**
   * Implement to handle results of type <b>U</b>.
   *
   * @param data Object of type <b>U</b>
   */
  public abstract void onResult(U data);
}
