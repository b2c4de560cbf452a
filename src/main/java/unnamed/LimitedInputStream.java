/*
 * Stream wrapper that stops returning data once a fixed number of bytes has been read, then
 * reports end of stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream in;
    public long remaining;

    public LimitedInputStream(InputStream in, long limit) {
        this.in = in;
        this.remaining = limit;
    }

    public final int read(byte[] t, int off, int len) throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        // The request is clamped to what remains: with remaining 5 and len 10 it asks for 5, and
        // only the bytes actually read are deducted.
        len = this.in.read(t, off, (int) Math.min((long) len, this.remaining));
        if (len != -1) {
            this.remaining -= (long) len;
        }
        return len;
    }

    public final int read() throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        this.remaining--;
        return this.in.read();
    }

    public final void close() throws IOException {
        super.close();
        this.in.close();
        // Zeroing remaining makes later reads return -1 immediately.
        this.remaining = 0;
    }
}
