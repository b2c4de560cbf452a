package unnamed;

import java.util.AbstractList;

/**
 * Base of the protobuf-style lists (protobuf's AbstractProtobufList, which protobuf keeps
 * package-private): a list made mutable or, with false, fixed from creation.
 */
public abstract class ProtoListBase extends AbstractList {
    final boolean isMutable;

    protected ProtoListBase() {
        this(true);
    }

    protected ProtoListBase(boolean isMutable) {
        this.isMutable = isMutable;
    }
}
