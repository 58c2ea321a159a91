/*
 * Disposable wrapper around a task's Future, kept as an atomic reference. The reference holds
 * null, the real future, or one of two sentinel futures marking the finished and disposed states.
 * dispose and setFuture race through compare-and-set, so a future set after disposal is cancelled
 * at once.
 */
package app.concurrent.cancel;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public abstract class CancellableFutureHolder extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 1811839108042568751L;

    // sentinel futures marking the finished and the disposed state
    public static final FutureTask<Void> finishedTask;
    public static final FutureTask<Void> disposedTask;
    static {
        finishedTask = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
        disposedTask = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    }

    public final Runnable task;

    public Thread runner;

    public CancellableFutureHolder(Runnable task) {
        this.task = task;
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == finishedTask || f == disposedTask;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != finishedTask && f != disposedTask && compareAndSet(f, disposedTask)) {
            if (f != null) {
                // An interrupt is requested only when another thread disposes, so a task disposing
                // itself is not interrupted by its own call.
                f.cancel(runner != Thread.currentThread());
            }
        }
    }

    public final void setFuture(Future<?> f) {
        for (;;) {
            Future<?> current = get();

            // Retries until the swap lands. A finished holder ignores the new future.
            if (current == finishedTask) {
                return;
            }
            if (current == disposedTask) {
                f.cancel(runner != Thread.currentThread());
                return;
            }

            if (compareAndSet(current, f)) {
                return;
            }
        }
    }
}
