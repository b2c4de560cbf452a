/*
 * Lazy provider that calls its factory's build each time a Runnable is requested.
 */
package unnamed;

public final class RunnableProvider implements LazyProvider {

  public final RunnableFactory factory;

  public RunnableProvider(RunnableFactory factory) {
    this.factory = factory;
  }

  public final Runnable getRunnable() {
    return this.factory.build();
  }

  @Override
  public final Object provide() {
    // Behaves the same as getRunnable, but is typed as Object for the provider interface.
    return this.factory.build();
  }
}
