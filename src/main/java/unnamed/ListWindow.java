package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * ListWindow is a read-only list, based on the sublist from the [fromIndex] (inclusive) to the
 * [toIndex] (exclusive) of the given [list].
 */
public final class ListWindow extends ListBase implements RandomAccess {
    public int offset;
    public int size;
    public final List backingList;

    public ListWindow(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        super();
        this.backingList = list;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public Object get(int index) {
        Companion.checkElementIndex(index, size);
        return backingList.get(offset + index);
    }

    public final void setRange(int fromIndex, int toIndex) {
        Companion.checkRangeBounds(fromIndex, toIndex, backingList.size());
        offset = fromIndex;
        size = toIndex - fromIndex;
    }
}
