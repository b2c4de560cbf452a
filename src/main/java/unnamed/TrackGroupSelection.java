package unnamed;

import androidx.media3.common.TrackGroup;

/** A selection of tracks of one media3 track group: the group, the tracks' indexes and the selection type. */
public abstract class TrackGroupSelection {
    public final TrackGroup group;
    public final int[] tracks;
    public final int type;

    protected TrackGroupSelection(TrackGroup group, int[] tracks, int type) {
        this.group = group;
        this.tracks = tracks;
        this.type = type;
    }
}
