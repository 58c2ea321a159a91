package transcode;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new EventStoreDeps from the current values of the four providers. Nothing is
 * cached here.
 */
public final class EventStoreDepsFactory implements h9.a_2 {
    public final h9.a_2<Executor> executorProvider;
    public final h9.a_2<u3.d_2> storeProvider;
    public final h9.a_2<t_2> helperProvider;
    public final h9.a_2<v3.a_2> listenerProvider;

    public EventStoreDepsFactory(h9.a_2<Executor> executorProvider, h9.a_2<u3.d_2> storeProvider, h9.a_2<t_2> helperProvider, h9.a_2<v3.a_2> listenerProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override // h9.a_2
    public Object get() {
        Executor executor = this.executorProvider.get();
        return new EventStoreDeps(executor, this.storeProvider.get(), this.helperProvider.get(), this.listenerProvider.get());
    }
}
