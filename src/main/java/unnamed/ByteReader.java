package unnamed;

import java.io.IOException;

/** Reads bytes into a buffer; returns how many were read, or -1 at the end. */
public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
