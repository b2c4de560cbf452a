/*
 * Gives static access to a set of boolean feature switches. Each isFeatureX call goes through the
 * singleton instance to a memoized FlagValues supplier. A boolean FeatureFlag definition and a
 * plain mutable static switch sit beside them and are read directly rather than through the
 * supplier.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureFlags implements Supplier {

    /**
     * Shared mutable singleton, so replacing it changes what every static accessor reads.
     */
    public static FeatureFlags instance = new FeatureFlags();

    /** Whether the measurement SDK retries trigger URI registration in the foreground (RetryScheduler), off by default. */
    public static final FeatureFlag RETRY_TRIGGER_URIS = FeatureFlag.defineBoolean("measurement.rb.attribution.retry_disposition", false);

    /** Whether KeyedListBuilder adds its keyed signal task, off. */
    public static boolean enabled = false;

    /**
     * Suppliers.ofInstance returns the same DefaultFlagValues object on every get, so flag values
     * are fixed for the life of this instance.
     */
    public final Supplier supplier = Suppliers.ofInstance(new DefaultFlagValues());

    public static boolean isFeatureA() {
        return ((FlagValues) instance.get()).featureA();
    }

    public static boolean isFeatureB() {
        return ((FlagValues) instance.get()).featureB();
    }

    public static boolean isFeatureC() {
        return ((FlagValues) instance.get()).featureC();
    }

    public static boolean isFeatureD() {
        return ((FlagValues) instance.get()).featureD();
    }

    public static boolean isFeatureE() {
        return ((FlagValues) instance.get()).featureE();
    }

    public static boolean isFeatureF() {
        return ((FlagValues) instance.get()).featureF();
    }

    public static boolean isFeatureG() {
        return ((FlagValues) instance.get()).featureG();
    }

    @Override
    public final Object get() {
        // The cast requires the supplied object to be FlagValues, and any other type throws
        // ClassCastException here.
        return (FlagValues) supplier.get();
    }
}
