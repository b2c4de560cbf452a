package unnamed;

import java.util.RandomAccess;

/**
 * Passes false to the base, fixing the list's behaviour at creation.
 */
public abstract class FixedSizeList extends ProtoListBase implements RandomAccess, IndexedList, ProtoList {
    protected FixedSizeList() {
        super(false);
    }
}
