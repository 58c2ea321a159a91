/*
 * Provider that gathers nine dependencies from injected providers and builds a p_2 from them on
 * every get call. The values are fetched in field order and passed to the constructor in that same
 * order.
 */
package transcode;

import android.content.Context;

import java.util.concurrent.Executor;

public final class EventStoreFactory implements h9.a_2 {
    public final h9.a_2<Context> contextProvider;
    public final h9.a_2<o3.e_2> utilProvider;
    public final h9.a_2<u3.d_2> storeProvider;
    public final h9.a_2<t_2> helperProvider;
    public final h9.a_2<Executor> executorProvider;
    public final h9.a_2<v3.a_2> listenerProvider;
    /**
     * clockProvider and uptimeProvider share the type w3.a_2, so swapping them would still
     * compile; only their position in the constructor call tells them apart.
     */
    public final h9.a_2<w3.a_2> clockProvider;
    public final h9.a_2<w3.a_2> uptimeProvider;
    public final h9.a_2<u3.c_2> eventStoreProvider;

    public EventStoreFactory(h9.a_2<Context> contextProvider, h9.a_2<o3.e_2> utilProvider, h9.a_2<u3.d_2> storeProvider, h9.a_2<t_2> helperProvider, h9.a_2<Executor> executorProvider, h9.a_2<v3.a_2> listenerProvider, h9.a_2<w3.a_2> clockProvider, h9.a_2<w3.a_2> uptimeProvider, h9.a_2<u3.c_2> eventStoreProvider) {
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
        this.executorProvider = executorProvider;
        this.listenerProvider = listenerProvider;
        this.clockProvider = clockProvider;
        this.uptimeProvider = uptimeProvider;
        this.eventStoreProvider = eventStoreProvider;
    }

    @Override // h9.a_2
    public Object get() {
        // Nothing is cached: each call asks every provider again and returns a new p_2, so
        // repeated calls give separate instances unless the providers return shared values.
        Context context = this.contextProvider.get();
        o3.e_2 util = this.utilProvider.get();
        u3.d_2 store = this.storeProvider.get();
        t_2 helper = this.helperProvider.get();
        Executor executor = this.executorProvider.get();
        v3.a_2 listeners = this.listenerProvider.get();
        w3.a_2 clock = this.clockProvider.get();
        w3.a_2 uptimeClock = this.uptimeProvider.get();
        u3.c_2 eventStore = this.eventStoreProvider.get();
        return new p_2(context, util, store, helper, executor, listeners, clock, uptimeClock, eventStore);
    }
}
