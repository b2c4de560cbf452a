package unnamed;

/**
 * What a BlockSource found (media3's TimestampSearchResult): the target at a position (type 0), a
 * position past the target (-1) or before it (-2), each with the value found and the position to
 * narrow to, or no value at all (-3).
 */
public final class BlockReadResult {
    public static final int TYPE_TARGET_FOUND = 0;
    public static final int TYPE_POSITION_OVERESTIMATED = -1;
    public static final int TYPE_POSITION_UNDERESTIMATED = -2;
    public static final int TYPE_NO_VALUE = -3;

    private final int type;
    private final long value;
    private final long position;

    public BlockReadResult(int type, long value, long position) {
        this.type = type;
        this.value = value;
        this.position = position;
    }

    public static int getType(BlockReadResult result) {
        return result.type;
    }

    public static long getValue(BlockReadResult result) {
        return result.value;
    }

    public static long getPosition(BlockReadResult result) {
        return result.position;
    }
}
