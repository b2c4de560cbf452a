/*
 * Reads upstream data laid out as fixed-size blocks, each preceded by a one-byte header and
 * optional side data. read strips the headers and side data, passing block bytes to the caller and
 * side data to the sink. remainingInBlock carries the position within the current block across
 * calls, and the other methods forward to upstream.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Map;

public final class BlockReadingDataSource implements DataSource {
    public final SideDataListener sink;
    public final DataSource upstream;
    public final byte[] singleByte;
    public final int blockSize;
    /**
     * Bytes still to be returned from the current block. It starts at blockSize, so the stream is
     * taken to begin with block data, not a header.
     */
    public int remainingInBlock;

    public BlockReadingDataSource(DataSource upstream, int blockSize, SideDataListener sink) {
        Checks.checkArgument(blockSize > 0);
        this.upstream = upstream;
        this.blockSize = blockSize;
        this.sink = sink;
        this.singleByte = new byte[1];
        this.remainingInBlock = blockSize;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // getClass throws NullPointerException for a null listener before it reaches upstream.
        listener.getClass();
        this.upstream.addTransferListener(listener);
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    // Before each block, one byte gives the length of side data in 16-byte units;
    // that data, with trailing zeros trimmed, goes to the sink.
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int remaining = this.remainingInBlock;
        if (remaining == 0) {
            if (this.upstream.read(this.singleByte, 0, 1) == -1) {
                return -1;
            }
            // Example: header 0x03 gives 3 << 4 = 48 bytes of side data; if its last 8 bytes are
            // zero, the sink receives 40. A header of 0 means no side data.
            int dataLength = (this.singleByte[0] & 0xff) << 4;
            if (dataLength != 0) {
                byte[] data = new byte[dataLength];
                int toRead = dataLength;
                int position = 0;
                while (toRead > 0) {
                    int count = this.upstream.read(data, position, toRead);
                    // End of input inside the side data ends the read with -1, leaving
                    // remainingInBlock at 0.
                    if (count == -1) {
                        return -1;
                    }
                    position += count;
                    toRead -= count;
                }
                while (dataLength > 0 && data[dataLength - 1] == 0) {
                    dataLength--;
                }
                if (dataLength > 0) {
                    this.sink.onSignal(new ParsableByteArray(data, dataLength));
                }
            }
            remaining = this.blockSize;
            this.remainingInBlock = remaining;
        }
        // The read is capped at the bytes left in the block, so one call never crosses into the
        // next header: with blockSize 10 and length 32, at most 10 bytes come back.
        int bytesRead = this.upstream.read(buffer, offset, Math.min(remaining, length));
        if (bytesRead != -1) {
            this.remainingInBlock -= bytesRead;
        }
        return bytesRead;
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }
}
