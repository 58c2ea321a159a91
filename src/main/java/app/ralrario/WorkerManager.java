/*
 * Holds the shared list of workers and, every 10 seconds on the main thread, prunes it once more
 * than 3 workers exist. Removal happens under the lock shared with worker selection, and the
 * removed threads are then quit outside that lock.
 */
package app.ralrario;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class WorkerManager {
    /**
     * Guarded by lock. Workers are added by DescriptorCache's hook and removed by cleanupTask.
     */
    public ArrayList<AnrWorker> workers = new ArrayList<>();
    public Object lock = new Object();
    public Handler handler = null;

    public WorkerManager() {
        handler = new Handler(Looper.getMainLooper());
        // cleanupTask is a field initializer, so it is already set when the constructor body posts
        // it, even though it is declared below.
        handler.postDelayed(cleanupTask, 10000);
    }

    // With more than 3 workers, drops the dead ones and those busy for over 10 seconds.
    public Runnable cleanupTask = new Runnable() {
        @Override public void run() {
            ArrayList<AnrWorker> invalidWorkers = null;
            synchronized (lock) {
                if (workers.size() > 3) {
                    for (int i = 0; i < workers.size(); i++) {
                        AnrWorker worker = workers.get(i);
                        long busyMillis = worker.getBusyMillis();
                        if (worker.isThreadDead() || busyMillis > 10000) {
                            if (invalidWorkers == null) {
                                invalidWorkers = new ArrayList<>();
                            }
                            invalidWorkers.add(worker);
                        }
                    }

                    if (invalidWorkers != null) {
                        for (AnrWorker worker : invalidWorkers) {
                            workers.remove(worker);
                        }
                    }
                }
            }

            if (invalidWorkers != null) {
                int size0 = invalidWorkers.size();
                for (AnrWorker worker : invalidWorkers) {
                    if (worker.thread != null && worker.thread.isAlive()) {
                        // Quitting stops the looper after its current message. Tasks still queued
                        // there never run, so their callers wait out the full timeout.
                        worker.thread.quit();
                    }
                }
                invalidWorkers.clear();
            }

            //re-post
            if (handler != null) {
                // Re-posting makes the cleanup repeat every 10 seconds for as long as handler is
                // set.
                handler.postDelayed(cleanupTask, 10000);
            }
        }
    };

    public static WorkerManager instance;
}
