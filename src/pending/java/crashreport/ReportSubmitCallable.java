/*
 * Wraps submitCrashReports in a Callable; the caller receives the returned Task itself, not its
 * result.
 */
package crashreport;

import java.util.concurrent.Callable;

import settings.SettingsSource;

public class ReportSubmitCallable implements Callable<Object> {
  public final SettingsSource settingsProvider;
  public final CrashReportCore core;

  public ReportSubmitCallable(CrashReportCore core, SettingsSource settingsProvider) {
    this.core = core;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object call() throws Exception {
    return CrashReportCore.submitCrashReports(core, settingsProvider);
  }
}
