/*
 * Wraps another media3 SampleStream so its samples sit offsetUs later on the outer timeline. Every
 * call goes straight to the wrapped stream; only time values change, shifted one way on the way
 * out and the other way on the way in.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;
import java.io.IOException;

/** A media3 SampleStream of OffsetMediaPeriod: sample times gain the offset, skip positions lose it. */
public final class OffsetSampleStream implements SampleStream {
    private final SampleStream stream;
    private final long offsetUs;

    public OffsetSampleStream(SampleStream stream, long offsetUs) {
        this.stream = stream;
        this.offsetUs = offsetUs;
    }

    public SampleStream getWrappedStream() {
        return stream;
    }

    @Override
    public boolean isReady() {
        return stream.isReady();
    }

    @Override
    public void maybeThrowError() throws IOException {
        stream.maybeThrowError();
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = stream.readData(formatHolder, buffer, readFlags);
        // Only a filled buffer carries a sample time. Format reads and nothing-read results pass
        // through untouched.
        if (result == C.RESULT_BUFFER_READ) {
            // With offsetUs 1,000,000, a sample at 200,000 comes out at 1,200,000.
            buffer.timeUs += offsetUs;
        }
        return result;
    }

    @Override
    public int skipData(long positionUs) {
        // Turns an outer position back into the wrapped stream's time: with offsetUs 1,000,000, a
        // skip to 1,500,000 asks the wrapped stream for 500,000.
        return stream.skipData(positionUs - offsetUs);
    }
}
