/*
 * Exposes a SetProvider as a Provider7; get casts the value to Set, throwing ClassCastException
 * otherwise.
 */
package unnamed;

import java.util.Set;

public final class SetSupplierAdapter implements Provider7 {
  public final SetProvider source;

  public SetSupplierAdapter(SetProvider source) {
    this.source = source;
  }
  
  @Override
  public final Object get() {
    return (Set) source.get();
  }
}
