/*
 * A Seekable that also reports a size, a timestamp and a time for a position.
 */
package unnamed;

public interface PositionSeeker extends Seekable {
    int getSize();

    long getTimestamp();

    long getTimeUs(long position);
}
