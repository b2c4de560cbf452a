package unnamed;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

/**
 * ComputeCache's slot for one class: a soft reference set again once it is cleared
 * (kotlinx.serialization's MutableSoftReference, which it keeps to its own package).
 */
public final class SoftCache {
    public volatile SoftReference<Object> cachedValue = new SoftReference<>(null);

    public synchronized Object getOrCreate(Function0 factory) {
        Object value = this.cachedValue.get();
        if (value != null) {
            return value;
        }
        value = factory.invoke();
        this.cachedValue = new SoftReference<>(value);
        return value;
    }
}
