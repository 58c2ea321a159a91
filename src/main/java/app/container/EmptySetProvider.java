/*
 * Provider with two shared instances chosen by kind. Kind 0 (EMPTY_SET) returns an immutable empty
 * set, and any other kind, such as NULL_PROVIDER's 1, returns null.
 */
package app.container;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetProvider implements Provider {
    public static final EmptySetProvider EMPTY_SET = new EmptySetProvider(0);
    public static final EmptySetProvider NULL_PROVIDER = new EmptySetProvider(1);
    public final int kind;

    public EmptySetProvider(int i) {
        kind = i;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Collections.emptySet();
            default:
                Deferred.DeferredHandler<Object> handler = DeferredProvider.NOOP_HANDLER;
                return null;
        }
    }
}
