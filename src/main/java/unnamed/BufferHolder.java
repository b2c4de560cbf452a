/*
 * Bundles a ByteBuffer with its offset, length and capacity and a second ByteBuffer, all fixed at
 * construction. The static getters return each field from a given holder, and the constructor's
 * last parameter is not stored.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferHolder {
    public final ByteBuffer buffer;
    public final long bufferOffset;
    public final long bufferCapacity;
    public final ByteBuffer secondaryBuffer;
    public final long bufferLength;

    /**
     * Parameter order is offset, length, capacity, unlike the field order, so callers must pass
     * length before capacity.
     */
    public BufferHolder(ByteBuffer byteBuffer, long bufferOffset, long bufferLength, long bufferCapacity, ByteBuffer secondaryBuffer, BufferHolderAccess access) {
        this.buffer = byteBuffer;
        this.bufferOffset = bufferOffset;
        this.bufferLength = bufferLength;
        this.bufferCapacity = bufferCapacity;
        this.secondaryBuffer = secondaryBuffer;
    }

    public static long getBufferOffset(BufferHolder holder) {
        return holder.bufferOffset;
    }

    public static long getBufferLength(BufferHolder holder) {
        return holder.bufferLength;
    }

    public static long getBufferCapacity(BufferHolder holder) {
        return holder.bufferCapacity;
    }

    public static ByteBuffer getSecondaryBuffer(BufferHolder holder) {
        return holder.secondaryBuffer;
    }

    public static ByteBuffer getBuffer(BufferHolder holder) {
        return holder.buffer;
    }

}
