/*
 * Each read forwards to the wrapped CodedInputStream, so position, limits and the last tag all
 * live in the stream. Reads run through one of two helpers that decide how an IOException leaves:
 * checked keeps it as an InvalidProtocolBufferException, and unchecked turns it into an
 * UncheckedIOException. readTag also copies the tag into the inherited lastTag field. pushLimit
 * and popLimit must be called in pairs around a nested part.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Base of CodedInputReader's array and stream readers (protobuf's private ArrayDecoder and
 * StreamDecoder): each read is protobuf's CodedInputStream's over the same input. A read failure
 * surfaces as the InvalidProtocolBufferException protobuf throws, wrapped unchecked where the
 * reader's method declares none.
 */
public abstract class DelegatingInputReader extends CodedInputReader {
    private final CodedInputStream input;

    protected DelegatingInputReader(CodedInputStream input) {
        super(null);
        this.input = input;
        // The inherited recursionLimit is copied onto the stream, so the stream itself enforces
        // the nesting-depth check.
        input.setRecursionLimit(recursionLimit);
    }

    private interface Read<T> {
        T run() throws IOException;
    }

    /**
     * The InvalidProtocolBufferException catch must come first: it is itself an IOException, so it
     * is rethrown as is, and only other IOExceptions get wrapped.
     */
    private static <T> T checked(Read<T> read) throws InvalidProtocolBufferException {
        try {
            return read.run();
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    /**
     * Every IOException is wrapped here, an InvalidProtocolBufferException included, for methods
     * that declare no checked exception.
     */
    private static <T> T unchecked(Read<T> read) {
        try {
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public final void checkLastTagWas(int tag) throws InvalidProtocolBufferException {
        input.checkLastTagWas(tag);
    }

    @Override
    public final boolean isAtEnd() {
        return unchecked(input::isAtEnd);
    }

    @Override
    public final boolean readBool() throws InvalidProtocolBufferException {
        // readBool is the only read that declares the checked exception, so it alone uses the
        // checked path.
        return checked(input::readBool);
    }

    @Override
    public final ByteString readBytes() {
        return unchecked(input::readBytes);
    }

    @Override
    public final double readDouble() {
        return unchecked(input::readDouble);
    }

    @Override
    public final int readEnum() {
        return unchecked(input::readEnum);
    }

    @Override
    public final int readFixed32() {
        return unchecked(input::readFixed32);
    }

    @Override
    public final long readFixed64() {
        return unchecked(input::readFixed64);
    }

    @Override
    public final float readFloat() {
        return unchecked(input::readFloat);
    }

    @Override
    public final int readInt32() {
        return unchecked(input::readInt32);
    }

    @Override
    public final long readInt64() {
        return unchecked(input::readInt64);
    }

    @Override
    public final long readSFixed64() {
        return unchecked(input::readSFixed64);
    }

    @Override
    public final int readSFixed32() {
        return unchecked(input::readSFixed32);
    }

    @Override
    public final int readSInt32() {
        return unchecked(input::readSInt32);
    }

    @Override
    public final long readSInt64() {
        return unchecked(input::readSInt64);
    }

    @Override
    public final String readString() {
        return unchecked(input::readString);
    }

    @Override
    public final String readStringRequireUtf8() {
        return unchecked(input::readStringRequireUtf8);
    }

    @Override
    public final int readTag() {
        // The tag is kept in lastTag so base-class code sees the same value; CodedInputStream
        // returns 0 at the end of input.
        lastTag = unchecked(input::readTag);
        return lastTag;
    }

    @Override
    public final int readUInt32() {
        return unchecked(input::readUInt32);
    }

    @Override
    public final long readUInt64() {
        return unchecked(input::readUInt64);
    }

    @Override
    public final int pushLimit(int limit) throws InvalidProtocolBufferException {
        // The returned old limit must be handed to popLimit once the nested part has been read.
        return input.pushLimit(limit);
    }

    @Override
    public final void popLimit(int oldLimit) {
        input.popLimit(oldLimit);
    }

    @Override
    public final int getLastTag() {
        // This reads the stream's own record, not the lastTag field.
        return input.getLastTag();
    }
}
