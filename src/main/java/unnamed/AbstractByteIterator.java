package unnamed;

import com.google.protobuf.ByteString;

/**
 * A protobuf {@link ByteString.ByteIterator} that boxes each {@link #nextByte()} for {@code next}
 * and can't remove (protobuf keeps its own base package-private).
 */
public abstract class AbstractByteIterator implements ByteString.ByteIterator {
    @Override
    public final Byte next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
