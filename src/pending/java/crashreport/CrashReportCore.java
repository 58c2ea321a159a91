/*
 * Holds the collaborators for crash reporting and submits stored reports. startTime, set at
 * construction, is the base that logged messages are timed against. submitCrashReports needs
 * crashMarkerFile and controller to be set first; it drains the task queue, creates the crash
 * marker, registers a log listener, checks the reporting settings, closes sessions and sends
 * reports. It always queues deletion of the marker, even when it returns early.
 */
package crashreport;

import android.content.Context;
import android.util.Log;

import appcore.CoreApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import loglistener.LogListenerRegistrar;
import logsource.LogSource;
import markers.MarkerFile;
import nativecrash.NativeCrashHandler;
import persistence.ReportFileStore;
import settings.SettingsManager;
import settings.SettingsSource;

public class CrashReportCore {
  public final ReportProvider reportProvider;
  public final Context context;
  public final long startTime;
  public final LogSource logSource;
  public final LogListenerRegistrar logListenerRegistrar;
  public final ExecutorService backgroundExecutor;
  public final NativeCrashHandler nativeCrashHandler;
  public final Dispatcher dataCollection;
  public final BackgroundTaskQueue taskQueue;
  /**
   * These three are not final and are set after construction. submitCrashReports fails with
   * NullPointerException if crashMarkerFile or controller is still null.
   */
  public MarkerFile initMarkerFile;
  public MarkerFile crashMarkerFile;
  public CrashReportController controller;
  public final ReportFileStore fileStore;

  public CrashReportCore(
          CoreApp app,
          ReportProvider reportProvider,
          LogSource logSource,
          Dispatcher dataCollection,
          LogListenerRegistrar logListenerRegistrar,
          NativeCrashHandler nativeCrashHandler,
          ReportFileStore fileStore,
          ExecutorService backgroundExecutor) {
    this.dataCollection = dataCollection;
    // The app must be initialised before its applicationContext is read.
    app.ensureInitialized();
    context = app.applicationContext;
    this.reportProvider = reportProvider;
    this.logSource = logSource;
    this.logListenerRegistrar = logListenerRegistrar;
    this.nativeCrashHandler = nativeCrashHandler;
    this.fileStore = fileStore;
    this.backgroundExecutor = backgroundExecutor;
    // taskQueue runs on the same executor that is passed in, so queued tasks share it with the
    // executor's other users.
    this.taskQueue = new BackgroundTaskQueue(backgroundExecutor);
    this.startTime = System.currentTimeMillis();
  }

  public static Task<Void> submitCrashReports(
          CrashReportCore core,
          SettingsSource settingsProvider
  ) {
    // Waits for earlier queued work before touching the marker file.
    core.taskQueue.await();
    MarkerFile marker = core.crashMarkerFile;
    Objects.requireNonNull(marker);
    try {
      // createNewFile returns false if the marker already exists, and an IOException is ignored.
      marker.getFile().createNewFile();
    } catch (IOException e) {
      // The marker is best effort only.
    }
    Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);

    try {

      try {
        core.logListenerRegistrar.register(
                new CrashlyticsLogListener(core));

        SettingsManager settings = (SettingsManager) settingsProvider;
        // With reporting disabled the method returns a failed Task, and the finally block still
        // queues deletion of the marker.
        if (!settings.getCurrentSettings().getReportingSettings().enabled) {
          Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
          return Tasks.forException(new RuntimeException("Collection of crash reports disabled in Crashlytics settings."));
        }
        CrashReportController controller = core.controller;
        // Waits for the controller's queued tasks before checking isDisabled and closing sessions.
        controller.taskExecutor.await();
        if (!controller.isDisabled()) {
          Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
          try {
            controller.closeSessions(true, settings);
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
          } catch (Exception e) {
            // A failure here does not stop the reports from being sent.
          }
        }
        return core.controller.sendReports(settings.settingsTask.get().getTask());

      } catch (Exception e) {
        // Any exception from the steps above comes back as a failed Task instead of being thrown.
        return Tasks.forException(e);
      }
    } finally {
      // Deletion is only queued here, so it runs after this method has returned.
      core.deleteCrashMarker();
    }
  }

  /**
   * Queues deletion of the crash marker on taskQueue. Any exception is turned into FALSE, so
   * failures never reach the queue.
   */
  public void deleteCrashMarker() {
    taskQueue.submit(
            new Callable<Boolean>() {
              @Override
              public Boolean call() throws Exception {
                try {
                  return crashMarkerFile.getFile().delete();
                } catch (Exception e) {
                  return Boolean.FALSE;
                }
              }
            });
  }

}
