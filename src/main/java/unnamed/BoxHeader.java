/*
 * Reads a fixed-size header chunk from a little-endian byte stream and keeps its width, height,
 * timescale, duration and flags. The static parse method consumes the bytes in order and hands the
 * values to the constructor, and boxType reports one fixed type code for this chunk kind.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class BoxHeader implements HeaderChunk {
    public final int width;
    public final int height;
    public final int timescale;
    public final int duration;
    public final int flags;

    // the second value is read from the stream but not kept
    public BoxHeader(int width, int reserved, int height, int timescale, int duration, int flags) {
        this.width = width;
        this.height = height;
        this.timescale = timescale;
        this.duration = duration;
        this.flags = flags;
    }

    /**
     * Consumes exactly 48 bytes: width at offset 0, skip 4–15, the unkept value at 16, height at
     * 20, timescale at 24, skip 28–31, duration at 32, flags at 36, then skip 40–47. The reader
     * must be positioned at the chunk start.
     */
    public static BoxHeader parse(ParsableByteArray reader) {
        int width = reader.readLittleEndianInt();
        reader.skipBytes(12);
        int reserved = reader.readLittleEndianInt();
        int height = reader.readLittleEndianInt();
        int timescale = reader.readLittleEndianInt();
        reader.skipBytes(4);
        int duration = reader.readLittleEndianInt();
        int flags = reader.readLittleEndianInt();
        reader.skipBytes(8);
        return new BoxHeader(width, reserved, height, timescale, duration, flags);
    }

    /**
     * Returns the same constant for every instance, whatever was parsed.
     */
    @Override
    public final int boxType() {
        return 1752331379;
    }
}
