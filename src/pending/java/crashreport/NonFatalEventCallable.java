/*
 * Passes a timed log message to the analytics logger unless the controller is disabled.
 */
package crashreport;

import java.util.concurrent.Callable;

public class NonFatalEventCallable implements Callable<Void> {

  public final CrashReportController controller;
  public final long timestamp;
  public final String message;

  public NonFatalEventCallable(CrashReportController controller,
                        long timestamp,
                        String message) {
    this.controller = controller;
    this.timestamp = timestamp;
    this.message = message;
  }

  @Override
  public Void call() throws Exception {
    if (!controller.isDisabled()) {
      controller.analyticsEvents.logger.logEvent(timestamp, message);
    }
    // Always returns null, whether or not the event was logged.
    return null;
  }
}
