package unnamed;

import java.util.Map;

/** A CloneableHolder's value: its entries; two values are equal when their entries are. */
public final class HolderValue {
    public final Map entries;

    public HolderValue(Map entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HolderValue && entries.equals(((HolderValue) other).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
