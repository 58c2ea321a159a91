/*
 * Provides an RxJava Scheduler that runs tasks on an Android Handler's thread. Direct scheduling
 * posts a ScheduledRunnable with a delay. Each worker instead sends messages tagged with itself,
 * so disposing the worker clears all of its pending tasks at once. ScheduledRunnable sends task
 * failures to RxJavaPlugins.onError and removes itself from the handler when disposed.
 */
package app.scheduler.android;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Scheduler that posts its work to an Android {@link Handler}.
 */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        // Every worker shares the scheduler's single handler, and each keeps its own disposed
        // flag.
        return new HandlerWorker(this.handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (timeUnit != null) {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
            // The delay is turned into milliseconds, so units finer than a millisecond are
            // truncated.
            this.handler.postDelayed(scheduledRunnable, timeUnit.toMillis(delay));
            return scheduledRunnable;
        } else {
            throw new NullPointerException("unit == null");
        }
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            } else {
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
                Message obtain = Message.obtain(this.handler, scheduledRunnable);
                // Tag the message with this worker so disposing removes all of its pending work.
                obtain.obj = this;
                this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(delay));
                // The flag is checked again after sending because dispose may run on another
                // thread in between. In that case the just-posted task is removed.
                if (!this.disposed) {
                    return scheduledRunnable;
                }
                this.handler.removeCallbacks(scheduledRunnable);
                return EmptyDisposable.INSTANCE;
            }
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // The worker was stored as each message's obj, so this token removes only this
            // worker's pending tasks from the shared handler.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public volatile boolean disposed;
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Throwables from the task are caught and handed to RxJavaPlugins.onError instead of escaping the
            // handler's dispatch. run() does not check disposed itself.
            try {
                this.runnable.run();
            } catch (Throwable th) {
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // This removes pending posts of this runnable but does not interrupt one that is
            // already running.
            this.handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
