/*
 * Accumulator built with argument 4, whose addItem rejects null with NullPointerException before
 * adding and returns itself for chaining.
 */
package unnamed;

import java.util.Objects;

public final class ItemListBuilder extends Accumulator {
    public ItemListBuilder() {
        super(4);
    }

    public final ItemListBuilder addItem(Object obj) {
        Objects.requireNonNull(obj);
        super.add(obj);
        return this;
    }
}
