/*
 * Abstract base joining the protobuf list contract with the RandomAccess and non-boxing collection
 * markers.
 */
package unnamed;

import com.google.protobuf.Internal;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends ProtoListBase implements Internal.ProtobufList, RandomAccess, NonBoxingCollection {
}
