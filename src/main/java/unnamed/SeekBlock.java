package unnamed;

/**
 * One binary search of a BlockSeeker (media3's SeekOperationParams): the range of values and
 * byte positions that the target lies between, narrowed by updateFloor and updateCeiling, and the
 * position to look at next, estimated from the range.
 */
public final class SeekBlock {
    private final long requestedTarget;
    private final long targetValue;
    private final long blockEstimate;
    private long floorValue;
    private long ceilingValue;
    private long floorPosition;
    private long ceilingPosition;
    private long nextSearchPosition;

    public SeekBlock(long requestedTarget, long targetValue, long floorValue, long ceilingValue, long floorPosition, long ceilingPosition, long blockEstimate) {
        this.requestedTarget = requestedTarget;
        this.targetValue = targetValue;
        this.floorValue = floorValue;
        this.ceilingValue = ceilingValue;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        this.blockEstimate = blockEstimate;
        this.nextSearchPosition = nextSearchPosition(targetValue, floorValue, ceilingValue, floorPosition, ceilingPosition, blockEstimate);
    }

    /**
     * Where the target is expected from the value per byte of the range, less one block and a
     * twentieth of the distance, kept inside the range.
     */
    public static long nextSearchPosition(long targetValue, long floorValue, long ceilingValue, long floorPosition, long ceilingPosition, long blockEstimate) {
        if (floorPosition + 1 >= ceilingPosition || floorValue + 1 >= ceilingValue) {
            return floorPosition;
        }
        float bytesPerValue = (float) (ceilingPosition - floorPosition) / (ceilingValue - floorValue);
        long bytesToSkip = (long) ((targetValue - floorValue) * bytesPerValue);
        long estimated = floorPosition + bytesToSkip - blockEstimate - bytesToSkip / 20;
        return Math.max(floorPosition, Math.min(estimated, ceilingPosition - 1));
    }

    public static long getRequestedTarget(SeekBlock block) {
        return block.requestedTarget;
    }

    public static long getTargetValue(SeekBlock block) {
        return block.targetValue;
    }

    public static long getFloorPosition(SeekBlock block) {
        return block.floorPosition;
    }

    public static long getCeilingPosition(SeekBlock block) {
        return block.ceilingPosition;
    }

    public static long getNextSearchPosition(SeekBlock block) {
        return block.nextSearchPosition;
    }

    public static void updateFloor(SeekBlock block, long value, long position) {
        block.floorValue = value;
        block.floorPosition = position;
        block.updateNextSearchPosition();
    }

    public static void updateCeiling(SeekBlock block, long value, long position) {
        block.ceilingValue = value;
        block.ceilingPosition = position;
        block.updateNextSearchPosition();
    }

    private void updateNextSearchPosition() {
        nextSearchPosition = nextSearchPosition(targetValue, floorValue, ceilingValue, floorPosition, ceilingPosition, blockEstimate);
    }
}
