/*
 * Keeps a volatile provider reference and compares it by identity with the UNINITIALIZED sentinel.
 * whenAvailable either runs its handler at once or folds it into the pending handler chain under
 * the object's lock.
 */
package app.container;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A Provider that is also a Deferred: until InitTask (kind 0) installs the real provider, get()
 * answers null and whenAvailable() handlers wait; afterwards both reach the installed provider.
 */
public final class DeferredProvider<T> implements Provider<T>, Deferred<T> {
    public static final Deferred.DeferredHandler<Object> NOOP_HANDLER = p -> { };
    public static final Provider<Object> UNINITIALIZED = () -> null;
    public Deferred.DeferredHandler<T> handler;
    /**
     * volatile, so get() and the first unlocked check see a newly installed provider without
     * locking.
     */
    public volatile Provider<T> provider;

    @SuppressWarnings("unchecked")
    public DeferredProvider(Deferred.DeferredHandler<T> handler, Provider<T> provider) {
        this.handler = handler != null ? handler : (Deferred.DeferredHandler<T>) (Deferred.DeferredHandler<?>) NOOP_HANDLER;
        this.provider = provider != null ? provider : (Provider<T>) (Provider<?>) UNINITIALIZED;
    }

    @Override
    public T get() {
        return provider.get();
    }

    @Override
    public void whenAvailable(Deferred.DeferredHandler<T> next) {
        Provider<T> current = provider;
        if (current == UNINITIALIZED) {
            synchronized (this) {
                current = provider;
                // Checked again under the lock, so a provider installed between the two reads is
                // not missed.
                if (current == UNINITIALIZED) {
                    Deferred.DeferredHandler<T> previous = handler;
                    // Each wait wraps the earlier chain, so the handlers later run in registration
                    // order.
                    handler = p -> { previous.handle(p); next.handle(p); };
                    return;
                }
            }
        }
        // Runs on the calling thread once a provider is present.
        next.handle(current);
    }
}
