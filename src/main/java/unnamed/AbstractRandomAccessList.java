package unnamed;

import java.util.RandomAccess;

/**
 * Marker base class; it adds no members.
 */
public abstract class AbstractRandomAccessList extends AbstractProtoList implements CollectionSupport.ProtoList, RandomAccess, NonBoxingCollection {
}
