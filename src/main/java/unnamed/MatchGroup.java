/*
 * Value type for one matched group: the matched text and its index range, both required, with
 * equality, hashing and toString based on both fields.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final String value;
    public final IntRange range;

    public MatchGroup(String value, IntRange range) {
        Intrinsics.i(value, "value");
        Intrinsics.i(range, "range");
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup)) {
            return false;
        }
        MatchGroup matchGroup = (MatchGroup) obj;
        if (Intrinsics.areEqual(this.value, matchGroup.value)) {
            return Intrinsics.areEqual(this.range, matchGroup.range);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Two-field hash: a value hash of 10 and a range hash of 7 give 10 * 31 + 7 = 317.
        return (this.value.hashCode() * 31) + this.range.hashCode();
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }

    public final IntRange getRange() {
        return this.range;
    }
}
