package sdk.network;

import sdk.install.report.ReportResponseHandler;
import sdk.util.NetworkRequest;

/**
 * Sends a report on the thread that runs it; a failing response code goes to the handler.
 */
public final class NetworkTask implements Runnable {

  public final NetworkRequest request;
  public final ReportResponseHandler handler;

  public NetworkTask(NetworkRequest request, ReportResponseHandler handler) {
    this.request = request;
    this.handler = handler;
  }

  @Override
  public void run() {
    request.send();
    if (request.responseCode / 100 != 2) {
      handler.handleResponseCode(request.responseCode);
    }
  }
}
