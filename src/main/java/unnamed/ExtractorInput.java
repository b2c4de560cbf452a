/*
 * Byte input declared with both a read position and a separate peek position. The read, skip and
 * readFully methods sit alongside peek methods, advancePeekPosition and resetPeekPosition; the
 * readFully and peekFully variants take an allowEnd flag and return a boolean.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput extends ByteReader {
    void advancePeekPosition(int length) throws IOException;

    int skip(int length) throws IOException;

    @Override
    int read(byte[] buffer, int offset, int length) throws IOException;

    boolean readFully(byte[] buffer, int offset, int length, boolean allowEnd) throws IOException;

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEnd) throws IOException;

    void skipFully(int length) throws IOException;

    int peek(byte[] buffer, int offset, int length) throws IOException;

    void readBytes(byte[] buffer, int offset, int length) throws IOException;

    void peekBytes(byte[] buffer, int offset, int length) throws IOException;

    long getPeekPosition();

    long getPosition();

    long getLength();

    void resetPeekPosition();
}
