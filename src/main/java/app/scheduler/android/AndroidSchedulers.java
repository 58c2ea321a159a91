package app.scheduler.android;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import io.reactivex.Scheduler;

/**
 * Holds the scheduler that runs work on the Android main thread.
 */
public final class AndroidSchedulers {
    public static final Scheduler scheduler;

    static {
        // Reading InstanceHolder builds the main-looper Handler on first use. Any throwable is
        // passed to ExceptionHelper.wrapOrThrow and the result is thrown, which fails class initialisation.
        Scheduler mainScheduler;
        try {
            mainScheduler = InstanceHolder.mainScheduler;
            if (mainScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
        scheduler = mainScheduler;
    }

    public static Scheduler getScheduler() {
        Scheduler scheduler = AndroidSchedulers.scheduler;
        // A null is never stored here because the static block throws first.
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    public static final class InstanceHolder {
        public static final Scheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
