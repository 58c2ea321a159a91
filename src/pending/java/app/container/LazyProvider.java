/*
 * Provider that builds its component only when get is called. Each call wraps the definition and
 * the owning container in a new ContainerView and hands it to the definition's factory; nothing is
 * cached here.
 */
package app.container;

import com.google.firebase.inject.Provider;

import java.util.Objects;

public final class LazyProvider implements Provider {
    public final ContainerImpl owner;
    public final ComponentDefinition container;

    public LazyProvider(ContainerImpl owner, ComponentDefinition defn) {
        this.owner = owner;
        this.container = defn;
    }

    @Override
    public final Object get() {
        ContainerImpl owner = this.owner;
        ComponentDefinition defn = this.container;
        Objects.requireNonNull(owner);
        return defn.factory.get(new ContainerView(defn, owner));
    }
}
