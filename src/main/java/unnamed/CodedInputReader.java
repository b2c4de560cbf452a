/*
 * Abstract protobuf input reader with two factories. One serves byte arrays and one serves input
 * streams; a null stream gets an empty array reader. Subclasses supply tag and field decoding and
 * a limit stack. Callers push a limit before reading a nested length, read within it, then pop it
 * with the value pushLimit returned.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;

public abstract class CodedInputReader {
    /**
     * Volatile so every thread sees updates. Each reader copies it once when constructed, so a
     * change affects only readers created afterwards.
     */
    public static volatile int DEFAULT_RECURSION_LIMIT = 100;
    public int lastTag;
    public InputReaderWrapper reader;
    public final int recursionLimit = DEFAULT_RECURSION_LIMIT;

    public CodedInputReader(AccessMarker accessMarker) {
    }

    public static int decodeZigZag32(int i) {
        // Reverses zigzag encoding: even inputs map to non-negative values, odd inputs to negative
        // ones. Example: 4 gives 0 ^ 2 = 2. For 3, -(3 & 1) is all ones, and XOR with 3 >>> 1 = 1
        // gives -2.
        return (-(i & 1)) ^ (i >>> 1);
    }

    public static long decodeZigZag64(long j) {
        return (-(j & 1)) ^ (j >>> 1);
    }

    /**
     * The int argument does not affect the result; a stream reader always gets a 4096-byte buffer.
     */
    public static CodedInputReader newStreamInstance(InputStream in, int i) {
        if (in == null) {
            byte[] bArr = Internal.EMPTY_BYTE_ARRAY;
            // A null stream yields a reader over zero bytes, which reports end of input at once
            // instead of failing.
            return newArrayInstance(bArr, 0, 0, false);
        }
        return new StreamInputReader(in, 4096, null);
    }

    public static CodedInputReader newArrayInstance(byte[] buf, int off, int len, boolean z) {
        ArrayInputReader arrayReader = new ArrayInputReader(buf, off, len, z, null);
        try {
            // Limits reading to len bytes from off. A limit error is rethrown as
            // IllegalArgumentException, so callers get an unchecked exception for bad bounds.
            arrayReader.pushLimit(len);
            return arrayReader;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public abstract void checkLastTagWas(int i) throws InvalidProtocolBufferException;

    public abstract boolean isAtEnd();

    public abstract boolean readBool() throws InvalidProtocolBufferException;

    public abstract ByteString readBytes();

    public abstract double readDouble();

    public abstract int readEnum();

    public abstract int readFixed32();

    public abstract long readFixed64();

    public abstract float readFloat();

    public abstract int readInt32();

    public abstract long readInt64();

    public abstract long readSFixed64();

    public abstract int readSFixed32();

    public abstract int readSInt32();

    public abstract long readSInt64();

    public abstract String readString();

    public abstract String readStringRequireUtf8();

    public abstract int readTag();

    public abstract int readUInt32();

    public abstract long readUInt64();

    public abstract int pushLimit(int i) throws InvalidProtocolBufferException;

    public abstract void popLimit(int i);

    public abstract int getLastTag();
}
