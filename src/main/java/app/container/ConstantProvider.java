package app.container;

/**
 * Component factory that always returns the same object.
 */
public final class ConstantProvider implements ComponentFactory {

  public final Object value;

  public ConstantProvider(Object value) {
    this.value = value;
  }

  /**
   * The container argument is ignored. Every call returns the reference given to the constructor,
   * even when it is null.
   */
  @Override
  public final Object get(Container container) {
    return value;
  }
}
