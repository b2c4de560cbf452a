/*
 * Supplier that returns whatever its SetProvider yields, cast to a Set, on every call.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier2 implements LazySupplier {

    public final SetProvider provider;

    public SetSupplier2(SetProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return (Set) provider.get();
    }
}
