/*
 * Three playback modes; allValues builds a new array in declaration order.
 */
package unnamed;

public enum PlaybackMode {
    AUTOMATIC,
    ENABLED,
    DISABLED;

    PlaybackMode() {
    }

    public static PlaybackMode[] allValues() {
        return new PlaybackMode[]{AUTOMATIC, ENABLED, DISABLED};
    }
}
