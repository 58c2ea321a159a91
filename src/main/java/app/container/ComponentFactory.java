package app.container;

/**
 * Creates a value from the dependencies of the given container.
 */
public interface ComponentFactory<T> {
  /**
   * LazyProvider calls this on every get() without caching, so it may run many times.
   */
  public abstract T get(Container deps);
}
