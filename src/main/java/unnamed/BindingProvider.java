/*
 * Supplies the BoundService held by an AppModule: this Supplier's get delegates to the static
 * provideValue.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public final class BindingProvider implements Supplier {
    public final AppModule module;

    public BindingProvider(AppModule module) {
        this.module = module;
    }

    public static BindingProvider create(AppModule module) {
        return new BindingProvider(module);
    }

    /**
     * The binding goes through Preconditions.checkNotNull before it is returned.
     */
    public static BoundService provideValue(AppModule module) {
        // If the module returns a null binding, checkNotNull throws NullPointerException here
        // instead of handing null to callers.
        return (BoundService) Preconditions.checkNotNull(module.getBinding());
    }

    @Override
    public BoundService get() {
        return provideValue(module);
    }
}
