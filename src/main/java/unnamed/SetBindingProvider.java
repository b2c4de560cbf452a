/*
 * Provider that, on every get call, reads a set from the supplier and wraps it in a SetBinding
 * through the factory; nothing is cached.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Set;

public final class SetBindingProvider implements Provider7 {
  public final SetProvider factory;
  public final Provider6 setSupplier;

  public SetBindingProvider(SetProvider setProvider, Provider6 provider) {
    factory = setProvider;
    setSupplier = provider;
  }

  @Override
  public final Object get() {
    Set set = (Set) ((Provider5) setSupplier).get();
    SetBinding binding = factory.create(set);
    // A null binding from the factory throws NullPointerException instead of being returned.
    Preconditions.checkNotNull(binding);
    return binding;
  }
}
