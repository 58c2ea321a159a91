/*
 * Immutable holder for four collaborators, an executor, an event store, a work scheduler and a
 * synchronization guard, set once in the constructor and exposed as final fields.
 */
package transcode;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public class EventStoreDeps {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler helper;
    public final SynchronizationGuard listeners;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public EventStoreDeps(Executor executor, EventStore store, WorkScheduler helper, SynchronizationGuard listeners) {
        this.executor = executor;
        this.store = store;
        this.helper = helper;
        this.listeners = listeners;
    }
}
