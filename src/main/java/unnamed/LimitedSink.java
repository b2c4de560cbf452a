/*
 * Sink that passes at most a fixed number of bytes to a target Buffer. Whatever is left of each
 * write is dropped by skipping it in the source.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class LimitedSink implements Sink {
    public final Buffer buffer;
    public long remaining;

    public LimitedSink(Buffer limited, long limit) {
        Intrinsics.checkNotNullParameter(limited, "limited");
        // A limit of zero or less is rejected, so remaining always starts positive.
        if (limit <= 0) {
            throw new IllegalArgumentException("limit has to be grater than 0".toString());
        }

        this.buffer = limited;
        this.remaining = limit;
    }

    @Override
    public void close() {
        buffer.close();
    }

    @Override
    public void flush() {
        buffer.flush();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        if (remaining > 0) {
            // Example: with remaining 5 and byteCount 8, it writes 5 bytes, skips 3 and leaves
            // remaining at 0. Later writes skip everything, so the source is always consumed by
            // the full byteCount.
            long transfer = Math.min(remaining, byteCount);
            buffer.write(source, transfer);
            remaining -= transfer;
            byteCount -= transfer;
        }
        source.skip(byteCount);
    }
}
