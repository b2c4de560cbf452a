package unnamed;

import com.google.common.base.Supplier;
import java.io.Serializable;

/**
 * Wraps the delegate unless it is already wrapped, picking the serializable wrapper
 * when the delegate itself is serializable.
 */
public abstract class SerializingWrapper {
  public static Supplier wrap(Supplier delegate) {
    // Already-wrapped suppliers are returned unchanged, so repeated wrap calls never nest
    // wrappers.
    if (delegate instanceof NonSerializableSupplierWrapper || delegate instanceof SerializableSupplierWrapper) {
      return delegate;
    }
    return (delegate instanceof Serializable)
        ? new SerializableSupplierWrapper(delegate)
        : new NonSerializableSupplierWrapper(delegate);
  }
}
