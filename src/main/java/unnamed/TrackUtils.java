package unnamed;

import androidx.media3.common.Format;

/**
 * The order of a track's format values (width, height, bitrate) that TrackCandidate ranks by, an
 * unknown value lowest (media3's DefaultTrackSelector keeps its own to itself).
 */
public final class TrackUtils {
    private TrackUtils() {
    }

    /** Format values in increasing order, an unknown value (Format.NO_VALUE) below every known one. */
    public static Ordering getDefaultOrdering() {
        return Ordering.from((left, right) -> {
            int first = (Integer) left;
            int second = (Integer) right;
            if (first == Format.NO_VALUE) {
                return second == Format.NO_VALUE ? 0 : -1;
            }
            return second == Format.NO_VALUE ? 1 : Integer.compare(first, second);
        });
    }
}
