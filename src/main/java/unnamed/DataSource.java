package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/** A seekable source of an MP4 file's bytes, from which a {@link Box} maps its content. */
public interface DataSource {
    long position();

    void position(long position);

    /** The {@code size} bytes from {@code start} on, as a buffer. */
    ByteBuffer map(long start, long size) throws IOException;
}
