package unnamed;

import androidx.media3.common.Format;

/** Says whether a track's format is one the player supports (TrackCandidate asks). */
public interface FormatSupportChecker {
    boolean isSupported(Format format);
}
