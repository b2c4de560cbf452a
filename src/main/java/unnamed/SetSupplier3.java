/*
 * Provider that casts its supplier to SetProvider and wraps the Set it returns in a new SetBundle
 * on each get.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier3 implements Provider7 {
    public final Provider6 supplier;

    public SetSupplier3(Provider6 supplier) {
        this.supplier = supplier;
    }

    @Override // unnamed.Provider6
    public final SetBundle get() {
        return new SetBundle((Set) ((SetProvider) this.supplier).get());
    }
}
