/*
 * Decides what happens to stored reports once the data-collection choice is known. When collection
 * is off it deletes every crash file and stored report and completes the controller's cleanup
 * source. When it is on it completes the collection-enabled source and chains a
 * DataCollectionContinuation onto the owner's source task.
 */
package crashreport;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import persistence.ReportFileStore;
import persistence.ReportPersistence;

public class DataCollectionCleanupCallable implements Callable<Task<Void>> {

  public final Boolean collectionEnabled;
  public final CrashReportController.Continuation owner;

  public DataCollectionCleanupCallable(CrashReportController.Continuation owner, Boolean collectionEnabled) {
    this.owner = owner;
    this.collectionEnabled = collectionEnabled;
  }

  @Override
  public Task<Void> call() throws Exception {
    // collectionEnabled is a Boolean that is unboxed here, so null throws NullPointerException.
    if (!collectionEnabled) {
      // Level probe only; nothing is written to the log.
      Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
      // Collection is off: drop every stored crash file and report.
      ReportFileStore fileStore = owner.controller.fileStore;

      for (File file : ReportFileStore.asList(fileStore.directory.listFiles(CrashFileFilter.INSTANCE))) {
        file.delete();
      }
      ReportPersistence persistence = owner.controller.exceptionReporter.persistence;
      persistence.deleteFiles(persistence.fileStore.getReports());
      persistence.deleteFiles(persistence.fileStore.getPriorityReports());
      persistence.deleteFiles(persistence.fileStore.getNativeReports());
      // Completes the cleanup source so anything waiting on it can continue; trySetResult does
      // nothing if it is already complete.
      owner.controller.cleanupSource.trySetResult(null);
      return Tasks.forResult(null);

    } else {
      Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
      boolean enabled = collectionEnabled;
      Dispatcher dataCollection = owner.controller.dataCollection;
      Objects.requireNonNull(dataCollection);
      if (!enabled) {
        throw new IllegalStateException("An invalid data collection token was used.");
      }
      // Signals anyone waiting for collection to be enabled.
      dataCollection.collectionEnabledSource.trySetResult(null);
      Executor executor = owner.controller.taskExecutor.executor;
      // The continuation runs on the controller's executor and only if sourceTask succeeds; a
      // failure passes straight through to the returned task.
      return owner.sourceTask.onSuccessTask(
          executor,
              new DataCollectionContinuation(this, executor));
    }
  }
}
