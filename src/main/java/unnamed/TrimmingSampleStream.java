/*
 * Wraps a SampleStream so its samples stop at the clipping period's end. readData turns the first
 * buffer at or past endUs into an end-of-stream buffer, then keeps returning end of stream until
 * clearSentEos. While the clipping period has a pending discontinuity, reads and skips return -3
 * and isReady is false. Formats lose their encoder padding when an end is set.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

public final class TrimmingSampleStream implements SampleStream {
    public final ClippingPeriod clipping;
    public final SampleStream stream;
    public boolean sentEos;

    public TrimmingSampleStream(ClippingPeriod clipping, SampleStream stream) {
        this.clipping = clipping;
        this.stream = stream;
    }

    @Override
    public final boolean isReady() {
        return !this.clipping.hasPendingDiscontinuity() && this.stream.isReady();
    }

    @Override
    public final void maybeThrowError() throws IOException {
        this.stream.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        if (this.clipping.hasPendingDiscontinuity()) {
            return -3;
        }
        return this.stream.skipData(positionUs);
    }

    // Results: -3 nothing read, -4 buffer read, -5 format read.
    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        ClippingPeriod clipping = this.clipping;
        if (clipping.hasPendingDiscontinuity()) {
            return -3;
        }
        if (this.sentEos) {
            buffer.setFlags(4);
            return -4;
        }
        long bufferedPositionUs = clipping.getBufferedPositionUs();
        int result = this.stream.readData(formatHolder, buffer, readFlags);
        if (result != -5) {
            long endUs = this.clipping.endUs;
            // Long.MIN_VALUE means no end clip, so results pass through unchanged.
            if (endUs == Long.MIN_VALUE) {
                return result;
            }
            if ((result != -4 || buffer.timeUs < endUs) && (result != -3 || bufferedPositionUs != Long.MIN_VALUE || buffer.waitingForKeys)) {
                return result;
            }
            // Flag 4 marks end of stream, and sentEos makes later calls repeat it without reading
            // the wrapped stream. This is also reached on -3 when the buffered position was
            // Long.MIN_VALUE before the read and no keys are awaited.
            buffer.clear();
            buffer.setFlags(4);
            this.sentEos = true;
            return -4;
        }
        Format format = formatHolder.format;
        format.getClass();
        int paddingX = format.encoderDelay;
        if (paddingX == 0 && format.encoderPadding == 0) {
            return -5;
        }
        int paddingY = 0;
        // Example: delay 576 and padding 1000 are both kept with no end clip, but with an end set
        // the format becomes delay 576, padding 0.
        if (this.clipping.endUs == Long.MIN_VALUE) {
            paddingY = format.encoderPadding;
        }
        Format.Builder builder = format.buildUpon();
        builder.setEncoderDelay(paddingX);
        builder.setEncoderPadding(paddingY);
        formatHolder.format = builder.build();
        return -5;
    }

    public final void clearSentEos() {
        this.sentEos = false;
    }
}
