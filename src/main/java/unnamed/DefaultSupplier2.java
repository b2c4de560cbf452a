package unnamed;

public final class DefaultSupplier2 implements Provider7 {
  public static DefaultSupplier2 getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public final Object get() {
    // Fails in checkNotNull when PlatformGlobals.executor has not been set.
    Executor2 result = PlatformGlobals.executor;
    Preconditions2.checkNotNull(result);
    return result;
  }
}
