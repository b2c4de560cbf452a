/*
 * Turns a time in microseconds into the byte position a block search should start from. The index
 * source first converts the time into a target value, and SeekBlock.nextSearchPosition then
 * combines that value with the stored limits, offsets and block estimate. Every field is set once
 * in the constructor and never changed afterwards.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * A BlockSeeker's seek map (media3's BinarySearchSeekMap): seekable, with the stream's duration;
 * a seek point is the position a search for the time would look at first.
 */
public final class BlockIndex implements SeekMap {
    private final IndexSource indexSource;
    private final long durationUs;
    private final long lowerLimit;
    private final long upperLimit;
    private final long lowerOffset;
    private final long upperOffset;
    private final long blockEstimate;

    public BlockIndex(IndexSource indexSource, long durationUs, long lowerLimit, long upperLimit, long lowerOffset, long upperOffset, long blockEstimate) {
        this.indexSource = indexSource;
        this.durationUs = durationUs;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.lowerOffset = lowerOffset;
        this.upperOffset = upperOffset;
        this.blockEstimate = blockEstimate;
    }

    /**
     * Every seek point goes through this conversion, so the index source alone decides which scale
     * the target value is in.
     */
    public long toTargetValue(long timeUs) {
        return indexSource.timeUsToTargetTime(timeUs);
    }

    @Override
    public boolean isSeekable() {
        // This always returns true, so the player may ask for a seek to any time and not only to
        // the start.
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Only one point is given, so the player uses this position as both the first and the
        // second seek point.
        long position = SeekBlock.nextSearchPosition(toTargetValue(timeUs), lowerLimit, upperLimit, lowerOffset, upperOffset, blockEstimate);
        return new SeekPoints(new SeekPoint(timeUs, position));
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /**
     * These static accessors expose upperLimit, lowerOffset, upperOffset and blockEstimate;
     * lowerLimit and durationUs have no such accessor.
     */
    public static long getUpperLimit(BlockIndex index) {
        return index.upperLimit;
    }

    public static long getLowerOffset(BlockIndex index) {
        return index.lowerOffset;
    }

    public static long getUpperOffset(BlockIndex index) {
        return index.upperOffset;
    }

    public static long getBlockEstimate(BlockIndex index) {
        return index.blockEstimate;
    }
}
