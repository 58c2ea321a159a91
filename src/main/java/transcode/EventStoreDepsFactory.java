/*
 * Provider that assembles an EventStoreDeps from four injected providers, asking each one for a
 * value on every get call and wrapping the results in a new holder.
 */
package transcode;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class EventStoreDepsFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<WorkScheduler> helperProvider;
    public final Provider<SynchronizationGuard> listenerProvider;

    public EventStoreDepsFactory(Provider<Executor> executorProvider, Provider<EventStore> storeProvider, Provider<WorkScheduler> helperProvider, Provider<SynchronizationGuard> listenerProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each call pulls the executor, store, scheduler and guard in that order and builds a
        // fresh holder; whether the parts are shared across calls depends on the providers.
        Executor executor = this.executorProvider.get();
        return new EventStoreDeps(executor, this.storeProvider.get(), this.helperProvider.get(), this.listenerProvider.get());
    }
}
