/*
 * Runs a task repeatedly on an executor: each call runs the task once and then resubmits itself.
 * runFuture holds the future of the first submission, given through attachFuture. callFuture holds
 * the future of the latest resubmission. dispose replaces both with the finishedTask sentinel and
 * cancels whatever they held, which stops the chain.
 */
package app.concurrent.cancel;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.Functions;

public final class CancellableTask implements Callable<Object>, Disposable {

    // sentinel future marking the disposed state
    public static final FutureTask<Void> finishedTask;

    static {
        finishedTask = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    }

    public final ExecutorService executor;

    public final Runnable      task;

    public final AtomicReference<Future<?>>    callFuture;

    public final AtomicReference<Future<?>>    runFuture;

    public Thread runner;

    public CancellableTask(Runnable task, ExecutorService executor) {
        this.task = task;

        this.runFuture = new AtomicReference<Future<?>>();
        this.callFuture = new AtomicReference<Future<?>>();

        this.executor = executor;
    }

    @Override
    public boolean isDisposed() {
        // Only runFuture is checked; dispose sets both references, so either one would show it.
        return runFuture.get() == finishedTask;
    }

    @Override
    public void dispose() {
        Future<?> f;

        f = runFuture.getAndSet(finishedTask);
        if (f != null && f != finishedTask) {
            // Interrupt only when disposing from a thread other than the one running the task.
            f.cancel(runner != Thread.currentThread());
        }

        f = callFuture.getAndSet(finishedTask);
        if (f != null && f != finishedTask) {
            f.cancel(runner != Thread.currentThread());
        }
    }

    public void attachFuture(Future<?> f) {
        for (;;) {
            Future<?> current = runFuture.get();

            if (current == finishedTask) {
                // Attached after disposal, so the new future is cancelled right away instead of
                // being stored.
                f.cancel(runner != Thread.currentThread());
                return;
            }

            if (runFuture.compareAndSet(current, f)) {
                return;
            }
        }
    }

    @Override
    public Object call() throws Exception {
        runner = Thread.currentThread();

        try {
            // If the task throws, the resubmit below is skipped, the error goes to
            // RxJavaPlugins.onError, and the repetition ends.
            task.run();

            // resubmit itself so the task runs again
            Future<?> f = executor.submit(this);

            for (;;) {
                Future<?> current = callFuture.get();

                // Disposed meanwhile: the fresh submission is cancelled without interrupt, since
                // runner is this thread, so it will not start if still queued.
                if (current == finishedTask) {
                    f.cancel(runner != Thread.currentThread());
                    break;
                }

                if (callFuture.compareAndSet(current, f)) {
                    break;
                }
            }
        } catch (Throwable t) {
            RxJavaPlugins.onError(t);
        } finally {
            runner = null;
        }

        return null;
    }

}
