/*
 * Returns a new ArrayList of the input's non-null SignalEntry items in original order, leaving the
 * input list unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NonNullListFilter implements Mapper {
    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        List arrayList = new ArrayList<>();
        // Each element is cast to SignalEntry, so a non-null element of another type throws
        // ClassCastException.
        for (SignalEntry entry : (List<SignalEntry>) list) {
            if (entry != null) {
                arrayList.add(entry);
            }
        }
        return arrayList;
    }
}
