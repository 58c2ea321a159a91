/*
 * Forwards each log message to the controller's executor as a non-fatal event, timed from the
 * core's start.
 */
package crashreport;

import java.util.Objects;

import loglistener.LogListener;

public final class CrashlyticsLogListener implements LogListener {

  public final CrashReportCore core;

  public CrashlyticsLogListener(CrashReportCore core) {
    this.core = core;
  }

  @Override
  public final void onLog(String logMessage) {
    CrashReportCore core = this.core;
    Objects.requireNonNull(core);
    // Time is stored relative to the core's start.
    long timestamp = System.currentTimeMillis() - core.startTime;
    CrashReportController controller = core.controller;
    // Example: startTime 1000 and now 4500 gives 3500. The work is queued, so onLog returns
    // without waiting.
    controller.taskExecutor.submit(new NonFatalEventCallable(controller, timestamp, logMessage));
  }
}
