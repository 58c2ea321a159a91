/*
 * Runs the controller's static finalizeSession as a Callable that returns null.
 */
package crashreport;

import java.util.concurrent.Callable;

public class SessionFinalizeCallable implements Callable<Void> {
  public final CrashReportController controller;

  public SessionFinalizeCallable(CrashReportController controller) {
    this.controller = controller;
  }

  @Override
  public Void call() throws Exception {
    CrashReportController.finalizeSession(controller);
    return null;
  }
}
