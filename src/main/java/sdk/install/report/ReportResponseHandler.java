package sdk.install.report;

import sdk.util.Logger;

/**
 * Handles silent reports to server.
 */
public abstract class ReportResponseHandler {

  /**
   * Handles {@link sdk.install.InstallTracker} response.
   *
   * @param responseCode returned response code.
   */
  public final void handleResponseCode(int responseCode) {

    // The text carries the code, e.g. code 500 gives "...Response code: 500".
    final String message = "Report was unsuccessful. Response code: " + responseCode;

    //noinspection ConstantConditions
    Logger.warn("InstallReporter", message);

  }
}
