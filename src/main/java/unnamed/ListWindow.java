package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * ListWindow is a read-only list, based on the sublist from the [fromIndex] (inclusive) to the
 * [toIndex] (exclusive) of the given [list].
 */
public final class ListWindow extends kotlin.collections.AbstractList implements RandomAccess {
    public int offset;
    public int size;
    public final List backingList;

    public ListWindow(List list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.backingList = list;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public Object get(int index) {
        Companion.checkElementIndex$kotlin_stdlib(index, size);
        return backingList.get(offset + index);
    }

    public final void setRange(int fromIndex, int toIndex) {
        Companion.checkRangeIndexes$kotlin_stdlib(fromIndex, toIndex, backingList.size());
        offset = fromIndex;
        size = toIndex - fromIndex;
    }
}
