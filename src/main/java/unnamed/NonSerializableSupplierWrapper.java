package unnamed;

import com.google.common.base.Supplier;

/**
 * The wrapper of SerializingWrapper.wrap for a delegate that isn't serializable, as Guava's
 * package-private Suppliers.NonSerializableMemoizingSupplier: asks the delegate once, on the first
 * get, then drops it and answers that value after.
 */
public final class NonSerializableSupplierWrapper implements Supplier {
    private volatile Supplier delegate;
    private Object value;

    public NonSerializableSupplierWrapper(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (delegate != null) {
            synchronized (this) {
                Supplier pending = delegate;
                if (pending != null) {
                    value = pending.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
