package sdk.install.report;

/**
 * Handles results from {@link sdk.install.InstallTracker}.
 */
public final class InstallReportHandler extends ReportResponseHandler {

  /** @hide */
  public InstallReportHandler(ConfiguredInstallTracker reporter) {
    // No-op
  }

}
