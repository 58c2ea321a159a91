package providers;

import app.concurrent.cancel.FirstScheduler;
import app.concurrent.cancel.KeyListeners;
import app.concurrent.cancel.PrimaryScheduler;
import app.concurrent.cancel.SecondaryScheduler;
import app.concurrent.cancel.TertiaryScheduler;

import concurrency.Scheduler;

import java.util.concurrent.Callable;

import plugins.ErrorReporter;

/**
 * Exposes three schedulers. Each one is created by its holder class and passed to
 * ErrorReporter.initScheduler through a Callable.
 */
public final class ServiceRegistry {
    public static final Scheduler primaryProvider;

    public static final Scheduler secondaryProvider;

    public static final Scheduler tertiaryProvider;


    /**
     * The JVM initializes a holder class on first use, so each scheduler is created lazily and
     * only once, even across threads.
     */
    public static final class PrimaryHolder {


        public static final Scheduler instance = new PrimaryScheduler();
    }


    public static final class SecondHolder {


        public static final Scheduler instance = new SecondaryScheduler();
    }


    public static final class ThirdHolder {


        public static final Scheduler instance = new TertiaryScheduler();
    }


    public static final class FirstHolder {


        public static final Scheduler instance = new FirstScheduler();
    }



    public static final class PrimaryFactory implements Callable {


        public Object call() throws Exception {
            return PrimaryHolder.instance;
        }
    }



    public static final class SecondFactory implements Callable {


        public Object call() throws Exception {
            return SecondHolder.instance;
        }
    }



    public static final class ThirdFactory implements Callable {


        public Object call() throws Exception {
            return ThirdHolder.instance;
        }
    }



    public static final class FirstInitializer implements Callable {


        public Object call() throws Exception {
            return FirstHolder.instance;
        }
    }

    static {
        // Order matters: first, primary, then secondary. The result for the first initializer is
        // not kept.
        ErrorReporter.initScheduler(new FirstInitializer());
        primaryProvider = ErrorReporter.initScheduler(new PrimaryFactory());
        secondaryProvider = ErrorReporter.initScheduler(new SecondFactory());
        // Reading INSTANCE forces KeyListeners to be initialized, if it isn't already, before the
        // tertiary scheduler is set up.
        KeyListeners keyListeners = KeyListeners.INSTANCE;
        KeyListeners keyListenersAgain = KeyListeners.INSTANCE;
        tertiaryProvider = ErrorReporter.initScheduler(new ThirdFactory());
    }
}
