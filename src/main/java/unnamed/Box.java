/*
 * Holds one box whose content is fetched from a DataSource on demand and handed to a subclass
 * through parseContent. parse saves the source position as the content start and stores offset. It
 * then moves the source forward by offset so the next reader starts past this content, clears both
 * flags and parses at once. parseDetails, synchronized on the box, maps the content through
 * mapMemory, rewinds it so the subclass reads from the beginning, and then drops the buffer.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Box implements ParsableBox {
    public static final BoxLogger LOG = BoxLogger.getLogger(Box.class);
    public final String type;
    public boolean isParsed;
    public DataSource dataSource;
    public long dataOffset;

    public long offset = -1;
    public boolean isMapped;


    public ByteBuffer data;

    public Box(final String type) {
        this.type = type;

        // Both flags start true, so a box built without parse has nothing to map and parseDetails
        // does nothing.
        this.isMapped = true;
        this.isParsed = true;


    }

    @Override
    public final String getType() {
        return type;
    }


    public synchronized final void parseDetails() {
        mapMemory();
        LOG.debug(((this.type.length() != 0) ? "parsing details of ".concat(this.type) : new String("parsing details of ")));

        final ByteBuffer content = data;
        if (content != null) {
            this.isParsed = true;

            ((Buffer) content).rewind();
            parseContent(content);
            if (content.remaining() > 0) {
                content.slice();
            }

            // Once the buffer is dropped, later parseDetails calls do nothing.
            data = null;
        }
    }

    public abstract void parseContent(final ByteBuffer bb);

    public final synchronized void mapMemory() {
        if (!isMapped) {
            try {
                // keeps the IOException handler below valid
                if (false) {
                    throw (IOException) null;
                }
                LOG.debug(((this.type.length() != 0) ? "mem mapping ".concat(this.type) : new String("mem mapping ")));
                data = dataSource.map(dataOffset, offset);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            isMapped = true;
        }
    }

    @Override
    public final void parse(DataSource dataSource, ByteBuffer header, long offset, Container parent) {
        dataOffset = dataSource.position();
        header.remaining();

        this.offset = offset;
        this.dataSource = dataSource;
        long newPos = dataSource.position() + offset;
        dataSource.position(newPos);
        this.isMapped = false;
        this.isParsed = false;
        parseDetails();
    }

}
