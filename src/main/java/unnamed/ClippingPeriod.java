package unnamed;

/**
 * The clipped period whose streams TrimmingSampleStream wraps (media3's ClippingMediaPeriod keeps
 * its end and its pending-discontinuity check package-private): the clip end, Long.MIN_VALUE for
 * none, whether a discontinuity is pending, and the buffered position.
 */
public abstract class ClippingPeriod {
    public long endUs;

    public abstract boolean hasPendingDiscontinuity();

    public abstract long getBufferedPositionUs();
}
