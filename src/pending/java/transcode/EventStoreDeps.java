package transcode;

import java.util.concurrent.Executor;

/**
 * Holds the executor, store, helper and listeners. Each field is set once in the constructor.
 */
public class EventStoreDeps {
    public final Executor executor;
    public final u3.d_2 store;
    public final t_2 helper;
    public final v3.a_2 listeners;

    public EventStoreDeps(Executor executor, u3.d_2 store, t_2 helper, v3.a_2 listeners) {
        this.executor = executor;
        this.store = store;
        this.helper = helper;
        this.listeners = listeners;
    }
}
