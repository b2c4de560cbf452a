/*
 * Provider that builds a ConfiguredComponent from a config and an executor, both pulled from their
 * own providers each time provide is called.
 */
package unnamed;

public final class PairSupplier implements LazyProvider {

  public final InstanceProvider configProvider;

  public final InstanceProvider executorProvider;

  public PairSupplier(InstanceProvider configProvider, InstanceProvider executorProvider) {
    this.configProvider = configProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object provide() {
    ComponentConfig config = (ComponentConfig) this.configProvider.get();
    ComponentExecutor executor = (ComponentExecutor) this.executorProvider.get();
    // A new component is built on each call, after querying the config provider first and then the
    // executor provider.
    return new ConfiguredComponent(config, executor);
  }
}
