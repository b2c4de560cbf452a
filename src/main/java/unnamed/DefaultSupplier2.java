/*
 * A singleton provider, reached through InstanceHolder, whose get returns the executor in
 * AdExecutors.DEFAULT as an Object.
 */
package unnamed;

public final class DefaultSupplier2 implements Provider7 {
  public static DefaultSupplier2 getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public final Object get() {
    // The ads SDK's shared executor.
    java.util.concurrent.Executor result = AdExecutors.DEFAULT;
    // Guava's checkNotNull throws NullPointerException on null, so get never returns null.
    com.google.common.base.Preconditions.checkNotNull(result);
    return result;
  }

  public abstract static class InstanceHolder {
    public static final DefaultSupplier2 instance = new DefaultSupplier2();

    public static DefaultSupplier2 getInstance() {
      return instance;
    }
  }
}
