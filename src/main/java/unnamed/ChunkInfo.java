/*
 * Immutable record of a chunk's int id, long position and int length, with static accessors that
 * read each field from the instance passed in.
 */
package unnamed;

public final class ChunkInfo {
    public final int id;
    public final long position;
    public final int length;

    /**
     * These static getters take the instance as an argument, so a null argument throws
     * NullPointerException.
     */
    public static int getId(ChunkInfo chunkInfo) {
        return chunkInfo.id;
    }

    public static int getLength(ChunkInfo chunkInfo) {
        return chunkInfo.length;
    }

    public static long getPosition(ChunkInfo chunkInfo) {
        return chunkInfo.position;
    }

    public ChunkInfo(int id, long position, int length) {
        this.id = id;
        this.position = position;
        this.length = length;
    }
}
