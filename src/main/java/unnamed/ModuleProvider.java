/*
 * Each get() call creates and returns a new ModuleInstance; nothing is kept between calls.
 */
package unnamed;

public final class ModuleProvider implements Provider7 {
  public ModuleProvider(ModuleSource source) {
  }
  
  @Override
  public final Object get() {
    ModuleInstance module = new ModuleInstance();
    com.google.common.base.Preconditions.checkNotNull(module);
    return module;
  }
}
