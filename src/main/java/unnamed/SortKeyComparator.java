/*
 * Orders SortKey values by primary and uses secondary only to break ties; COMPARATOR is a shared
 * instance.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;
import java.io.Serializable;

public final class SortKeyComparator extends ComparatorBase implements Serializable {
    static final ComparatorBase COMPARATOR = new SortKeyComparator();

    @Override
    public final int compare(Object o, Object other) {
        // Arguments that are not SortKey fail these casts with ClassCastException.
        SortKey left = (SortKey) o;
        SortKey right = (SortKey) other;
        return ComparisonChain.start().compare(left.primary, right.primary).compare(left.secondary, right.secondary).result();
    }
}
