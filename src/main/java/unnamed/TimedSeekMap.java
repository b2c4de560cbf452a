/*
 * Media3 constant-bitrate seek map that passes channelCount as the superclass's bitrate and keeps
 * its own copies of length, start position and frame size, so that withTimeUs can rebuild it.
 */
package unnamed;

import androidx.media3.extractor.ConstantBitrateSeekMap;

public final class TimedSeekMap extends ConstantBitrateSeekMap implements PositionSeeker {
    public final int channelCount;
    public final int frameSize;
    public final long lastPosition;
    public final long startPosition;

    public TimedSeekMap(long length, long startPosition, int channelCount, int frameSize, boolean allowSeeks) {
        // The last superclass argument is fixed at false whatever allowSeeks holds.
        super(length, startPosition, channelCount, frameSize, false);
        this.channelCount = channelCount;
        this.frameSize = frameSize;
        // A length of -1 means unknown and stays -1; any other value is stored unchanged and
        // returned by getTimestamp().
        this.lastPosition = length != -1 ? length : -1L;
        this.startPosition = startPosition;
    }

    @Override
    public final long getTimeUs(long position) {
        // Delegates to the superclass's position-to-time conversion, which uses the bitrate and
        // start position given at construction.
        return getTimeUsAtPosition(position);
    }

    @Override
    public final int getSize() {
        return this.channelCount;
    }

    @Override
    public final long getTimestamp() {
        return this.lastPosition;
    }

    public final TimedSeekMap withTimeUs(long length) {
        // Keeps start position, channelCount and frameSize and replaces only the length.
        return new TimedSeekMap(length, this.startPosition, this.channelCount, this.frameSize, false);
    }
}
