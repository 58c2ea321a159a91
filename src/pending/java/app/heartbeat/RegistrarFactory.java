/*
 * Creates components according to the factoryId given at construction. The heartBeatFactory
 * instance builds a HeartBeatController from the container's Context and its set of
 * HeartBeatConsumer components. The firebaseFactory instance hands the container to
 * FirebaseInstallationsRegistrar.a and returns its result.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

public final class RegistrarFactory implements ComponentFactory {
    public static final RegistrarFactory heartBeatFactory = new RegistrarFactory(0);
    public static final RegistrarFactory firebaseFactory = new RegistrarFactory(1);
    // 0 builds the heartbeat controller, anything else delegates to the installations registrar
    public final int factoryId;

    public RegistrarFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    public final Object create(ComponentContainer componentContainer) {
        switch (factoryId) {
            case 0:
                // The cast expects a RestrictedComponentContainer, and any other container type
                // throws ClassCastException.
                RestrictedComponentContainer container = (RestrictedComponentContainer) componentContainer;
                return new HeartBeatController(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
            default:
                return FirebaseInstallationsRegistrar.a(componentContainer);
        }
    }
}
