/*
 * Builds a ComponentInstance on each get call: the config, clock and helper come from the stored
 * providers, the executor comes from SharedExecutors instead of a provider, and a Long flag value
 * is read at call time.
 */
package unnamed;

public final class ComponentFactory implements InstanceFactory {
   public final InstanceSource firstProvider;
   public final InstanceSource secondProvider;
   public final InstanceSource thirdProvider;

   public ComponentFactory(InstanceSource firstProvider, InstanceSource secondProvider, InstanceSource fourthProvider, InstanceSource thirdProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   @Override
   public final Object get() {
      ComponentConfig config;
      Clock clock;
      TaskExecutor executor;
      ComponentHelper helper;
      // firstProvider must be a ComponentConfigSource, or this cast throws ClassCastException.
      config = ((ComponentConfigSource)this.firstProvider).get();
      clock = (Clock)this.secondProvider.get();
      executor = SharedExecutors.defaultExecutor();
      helper = (ComponentHelper)this.thirdProvider.get();
      return new ComponentInstance(config, (Long)Flags.componentFlag.getValue(), clock, executor, helper);
   }
}
