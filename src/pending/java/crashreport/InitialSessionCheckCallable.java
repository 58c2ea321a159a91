/*
 * Decides whether reports should be sent at start-up, based on the controller's marker file and
 * session.
 */
package crashreport;

import android.util.Log;

import java.util.concurrent.Callable;

public class InitialSessionCheckCallable implements Callable<Boolean> {
  public final CrashReportCore core;

  public InitialSessionCheckCallable(CrashReportCore core) {
    this.core = core;
  }

  @Override
  public Boolean call() throws Exception {
    CrashReportController controller = core.controller;
    boolean shouldSendReports = true;
    // A marker that exists is deleted and the answer is true. Without it, the answer is true only
    // for a non-null session id that the validator accepts.
    if (controller.markerFile.getFile().exists()) {
      Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
      controller.markerFile.getFile().delete();
    } else {
      final String currentSessionId = controller.getCurrentSessionId();
      if (currentSessionId == null || !controller.sessionValidator.isValid(currentSessionId)) {
        shouldSendReports = false;
      }
    }

    return shouldSendReports;
  }
}
