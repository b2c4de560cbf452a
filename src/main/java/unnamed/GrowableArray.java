/*
 * Index-addressed storage of Object slots that grows when a write lands past its end, by copying
 * into a larger AtomicReferenceArray and swapping the volatile reference.
 */
package unnamed;

import kotlin.ranges.RangesKt;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int initialSize) {
        this.array = new AtomicReferenceArray<>(initialSize);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> current = this.array;
        // Reads past the end return null instead of throwing.
        if (index < current.length()) {
            return current.get(index);
        }
        return null;
    }

    public final void set(int index, Object value) {
        AtomicReferenceArray<Object> current = this.array;
        int oldSize = current.length();
        if (index < oldSize) {
            current.set(index, value);
            return;
        }
        // grow to at least twice the old size
        AtomicReferenceArray<Object> larger = new AtomicReferenceArray<>(RangesKt.coerceAtLeast(index + 1, oldSize * 2));
        for (int i = 0; i < oldSize; i++) {
            larger.set(i, current.get(i));
        }
        larger.set(index, value);
        // The new array is published only after it is filled, so readers see either the old array
        // or the complete new one.
        this.array = larger;
    }
}
