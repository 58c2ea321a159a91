/*
 * Reports a caught throwable for the current session, unless the controller is disabled or there
 * is no session.
 */
package crashreport;

import android.util.Log;

import java.util.Objects;

public class ExceptionEventRunnable implements Runnable {
  public final CrashReportController controller;
  public final long timestamp;
  public final Throwable throwable;
  public final Thread thread;

  public ExceptionEventRunnable(CrashReportController controller, long timestamp, Throwable throwable, Thread thread) {
    this.controller = controller;
    this.timestamp = timestamp;
    this.throwable = throwable;
    this.thread = thread;
  }

  @Override
  public void run() {
    if (!controller.isDisabled()) {
      // Milliseconds to whole seconds, rounding down: 12345 becomes 12.
      final long timestampSeconds = timestamp / 1000L;
      final String currentSessionId = controller.getCurrentSessionId();
      // With no current session the event is dropped silently.
      if (currentSessionId == null) {
        return;
      }

      Objects.requireNonNull(controller.exceptionReporter);
      Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
      // Recorded with the event type "error".
      controller.exceptionReporter.report(
              throwable, thread, currentSessionId, "error", timestampSeconds, false);
    }
  }
}
