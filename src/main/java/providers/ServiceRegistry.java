/*
 * Supplies RxJava's computation, I/O and new-thread schedulers as static fields. The static block
 * passes one factory per scheduler kind through the RxJavaPlugins init hooks, which either call it
 * or hand it to an installed init handler. Each factory returns the instance held by a nested
 * holder class. JVM class initialization therefore builds each scheduler once, the first time its
 * factory runs. The single-thread scheduler goes through the same path, but its result is not
 * stored.
 */
package providers;

import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

public final class ServiceRegistry {
    public static final Scheduler primaryProvider;

    public static final Scheduler secondaryProvider;

    public static final Scheduler tertiaryProvider;


    /**
     * Holder idiom: the scheduler is constructed when this class is first initialized, which the
     * JVM performs once even under concurrent access.
     */
    public static final class PrimaryHolder {


        public static final Scheduler instance = new ComputationScheduler();
    }


    public static final class SecondHolder {


        public static final Scheduler instance = new IoScheduler();
    }


    public static final class ThirdHolder {


        public static final Scheduler instance = new NewThreadScheduler();
    }


    public static final class FirstHolder {


        public static final Scheduler instance = new SingleScheduler();
    }



    /**
     * Raw Callable as the init hooks expect; calling it triggers the holder's one-time
     * construction and returns the shared scheduler.
     */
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
        // Runs first in the static block; its return value is not kept in any field.
        RxJavaPlugins.initSingleScheduler(new FirstInitializer());
        primaryProvider = RxJavaPlugins.initComputationScheduler(new PrimaryFactory());
        secondaryProvider = RxJavaPlugins.initIoScheduler(new SecondFactory());
        TrampolineScheduler keyListeners = TrampolineScheduler.instance();
        TrampolineScheduler keyListenersAgain = TrampolineScheduler.instance();
        tertiaryProvider = RxJavaPlugins.initNewThreadScheduler(new ThirdFactory());
    }
}
