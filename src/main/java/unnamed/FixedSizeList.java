/*
 * Abstract random-access protobuf list whose ProtoListBase parent is always constructed with
 * false.
 */
package unnamed;

import com.google.protobuf.Internal;

import java.util.RandomAccess;

public abstract class FixedSizeList extends ProtoListBase implements RandomAccess, IndexedList, Internal.ProtobufList {
    protected FixedSizeList() {
        super(false);
    }
}
