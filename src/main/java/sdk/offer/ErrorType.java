package sdk.offer;

/**
 * What stopped an offer request; the message is shown to the user.
 */
public enum ErrorType {
  DEVICE_NOT_SUPPORTED("This device is not supported."),
  SDK_NOT_STARTED("The offerwall has not been started."),
  MISMATCH_CALLBACK_TYPE("The offerwall callback is of the wrong type."),
  REQUEST_FAILED("The offerwall could not be loaded. Please try again later.");

  public final String message;

  ErrorType(String message) {
    this.message = message;
  }
}
