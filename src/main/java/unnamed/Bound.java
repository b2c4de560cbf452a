/*
 * Ordered bound over a Comparable value, with the BelowAll and AboveAll instances acting as
 * sentinels; equality and ordering both go through compareWithSame, so the two always agree.
 */
package unnamed;

import java.io.Serializable;

public abstract class Bound implements Comparable, Serializable {
    final Comparable value;

    public Bound(Comparable comparable) {
        // Every bound stores the value it was given.
        this.value = comparable;
    }

    public abstract void appendTo(StringBuilder sb);

    public abstract void appendDebugTo(StringBuilder sb);

    @Override
    public int compareTo(Object obj) {
        return compareWithSame((Bound) obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Bound)) {
            return false;
        }
        // Values of incompatible types make compareTo throw ClassCastException, which equals turns
        // into false instead of letting it escape.
        try {
            if (compareWithSame((Bound) obj) == 0) {
                return true;
            }
            return false;
        } catch (ClassCastException unused) {
            return false;
        }
    }

    @Override
    public abstract int hashCode();

    /**
     * Against the BelowAll instance this bound sorts after, against AboveAll before; otherwise the
     * stored values decide, so bounds on 3 and 7 compare negative.
     */
    public int compareWithSame(Bound bound) {
        if (bound == BelowAll.instance()) {
            return 1;
        }
        if (bound == AboveAll.instance()) {
            return -1;
        }
        Comparable comparable = bound.value;
        int result = this.value.compareTo(comparable);
        if (result != 0) {
            return result;
        }
        return Boolean.compare(false, false);
    }
}
