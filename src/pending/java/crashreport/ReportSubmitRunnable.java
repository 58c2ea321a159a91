/*
 * Runs submitCrashReports as a Runnable and discards the Task it returns.
 */
package crashreport;

import settings.SettingsSource;

public class ReportSubmitRunnable implements Runnable {
  public final SettingsSource settingsProvider;
  public final CrashReportCore core;

  public ReportSubmitRunnable(CrashReportCore core, SettingsSource settingsProvider) {
    this.core = core;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void run() {
    CrashReportCore.submitCrashReports(core, settingsProvider);
  }
}
