package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/**
 * A track a track selector may pick (the shape of media3's DefaultTrackSelector.TrackInfo, which
 * media3 keeps package-private): the renderer, the group and the track's index and format; a
 * subclass ranks it and says which others it may be selected with.
 */
public abstract class BaseCandidate {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format trackFormat;

    public BaseCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.trackFormat = trackGroup.getFormat(trackIndex);
    }

    public abstract int getRank();

    public abstract boolean isCompatibleWith(BaseCandidate other);
}
