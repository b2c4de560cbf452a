package unnamed;

import com.google.common.base.Supplier;
import java.io.Serializable;

/**
 * The serializable wrapper of SerializingWrapper.wrap, as Guava's package-private
 * Suppliers.MemoizingSupplier: asks the delegate once, on the first get, and answers that value
 * after.
 */
public final class SerializableSupplierWrapper implements Supplier, Serializable {
    private static final long serialVersionUID = 0;

    private final Supplier delegate;
    private transient volatile boolean initialized;
    private transient Object value;

    public SerializableSupplierWrapper(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
