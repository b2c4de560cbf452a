/*
 * Iterates over the bytes of a ByteString in order, from index 0 up to the size captured at
 * construction.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.NoSuchElementException;

public final class ByteArrayIterator extends AbstractByteIterator {

    public int position = 0;
    public final int limit;

    public final ByteString source;

    public ByteArrayIterator(ByteString baseNode) {
        this.source = baseNode;
        this.limit = baseNode.size();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override // unnamed.AbstractByteIterator
    public final byte nextByte() {
        int i = this.position;
        // Throws once position reaches limit; a 3-byte string yields indices 0, 1 and 2, then
        // throws.
        if (i >= this.limit) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return this.source.byteAt(i);
    }
}
