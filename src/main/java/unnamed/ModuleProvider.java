package unnamed;

public final class ModuleProvider implements Provider7 {
  public ModuleProvider(ModuleSource source) {
  }
  
  @Override
  public final Object getModule() {
    // Each call creates a new module; a null result fails the precondition check.
    ModuleInstance module = ModuleFactory.create();
    Preconditions2.checkNotNull(module);
    return module;
  }
}
