/*
 * Holds a filter list together with a default index as a value object, with equality, hashing and
 * a text form built from both fields.
 */
package pdb.app.base.wigets.filter;

import java.util.List;

import unnamed.Intrinsics;

public final class Filters2 {
    public final List filters;
    public final int defaultIndex;

    public Filters2(List list, int i) {
        this.filters = list;
        this.defaultIndex = i;
    }

    public final int getDefaultIndex() {
        return this.defaultIndex;
    }

    public final List getFilters() {
        return this.filters;
    }

    public String toString() {
        return "Filters(filter=" + this.filters + ", defaultPIndex=" + this.defaultIndex + ")";
    }

    /**
     * Two instances are equal when the other is a Filters2 whose lists match through Intrinsics.d
     * and whose default indexes are the same.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Filters2)) {
                return false;
            }
            Filters2 filters2 = (Filters2) obj;
            return Intrinsics.d(this.filters, filters2.filters) && this.defaultIndex == filters2.defaultIndex;
        }
        return true;
    }

    /**
     * A null list contributes 0, so a null list with default index 3 hashes to 0 * 31 + 3 = 3.
     */
    public int hashCode() {
        return ((this.filters == null ? 0 : this.filters.hashCode()) * 31) + Integer.hashCode(this.defaultIndex);
    }
}
