/*
 * Runs a callable on a worker's thread, stores its value or exception in the holders, and counts
 * down the latch the waiting caller blocks on.
 */
package app.ralrario;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class ResultRunnable implements Runnable {
    public final AnrWorker worker;
    public final ResultHolder resultHolder;
    public final Callable task;
    public final ErrorHolder errorHolder;
    public final CountDownLatch latch;

    public ResultRunnable(AnrWorker worker, ResultHolder result, Callable task, ErrorHolder errorHolder, CountDownLatch latch) {
        this.worker = worker;
        this.resultHolder = result;
        this.task = task;
        this.errorHolder = errorHolder;
        this.latch = latch;
    }

    @Override 
    public void run() {
        // Moves the task from pending to busy. busySince is written before the volatile busy flag,
        // so a reader that sees busy as true also sees this start time.
        worker.pendingCount.decrementAndGet();
        worker.busySince = System.currentTimeMillis();
        worker.busy = true;
        try {
            resultHolder.result = task.call();
        } catch (Exception ex) {
            errorHolder.error = ex;
        }
        latch.countDown();
        worker.busy = false;
    }
}
