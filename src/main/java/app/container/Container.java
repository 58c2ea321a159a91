package app.container;

import java.util.Set;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Lookup surface for dependencies. Single dependencies come back as instances, providers or
 * deferreds, and set dependencies as sets or set providers.
 */
public interface Container {

  /// Returns instance for the specified dependency.
  <T> T get(Class<T> dependency);

  /// Returns provider for the specified dependency.
  <T> Provider<T> getProvider(Class<T> dependency);

  /// Returns provider for the specified set dependency.
  <T> Provider<Set<T>> getSetProvider(Class<T> elementsClass);

  /// Returns deferred for the specified dependency.
  <T> Deferred<T> getDeferred(Class<T> dependency);

  /// Returns instances for the specified set dependency.
  <T> Set<T> getSet(Class<T> elementsClass);
}
