package unnamed;

import java.nio.ByteBuffer;

/** An MP4 box that reads itself from a {@link DataSource} (isoparser's shape; {@link Box} is one). */
public interface ParsableBox {
    String getType();

    /** Reads the box whose header was just read: its content is the next {@code size} bytes of the source. */
    void parse(DataSource dataSource, ByteBuffer header, long size, Container parent);
}
