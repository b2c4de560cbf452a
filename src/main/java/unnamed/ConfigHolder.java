/*
 * Process-wide supplier of ConfigFlags backed by one FeatureFlagsFactory memoized with
 * Suppliers.ofInstance; the static helpers read their flags through INSTANCE.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ConfigHolder implements Supplier {
    public static ConfigHolder INSTANCE = new ConfigHolder();
    public final Supplier delegate = Suppliers.ofInstance(new FeatureFlagsFactory());

    public static boolean isPrimaryEnabled() {
        return ((ConfigFlags) INSTANCE.get()).primaryEnabled();
    }

    public static boolean isSecondaryEnabled() {
        return ((ConfigFlags) INSTANCE.get()).secondaryEnabled();
    }

    @Override
    public final Object get() {
        // Every call returns the same factory instance, cast to ConfigFlags.
        return (ConfigFlags) this.delegate.get();
    }
}
