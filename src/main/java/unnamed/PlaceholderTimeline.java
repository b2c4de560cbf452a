package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;
import androidx.media3.exoplayer.source.MaskingMediaSource;
import java.util.Objects;

/**
 * Shows the placeholder period uid as PLACEHOLDER and the original window uid as SINGLE_WINDOW_UID,
 * translating back on lookup.
 */
public final class PlaceholderTimeline extends ForwardingTimeline {

    // Reported to callers in place of the placeholder period uid.
    public static final Object PLACEHOLDER = new Object();

    public final Object originalUid;
    public final Object placeholderUid;

    public PlaceholderTimeline(Timeline timeline, Object originalUid, Object placeholderUid) {
        super(timeline);
        this.originalUid = originalUid;
        this.placeholderUid = placeholderUid;
    }

    public static PlaceholderTimeline createWithDefaults(MediaItem mediaEntry) {
        return new PlaceholderTimeline(new MaskingMediaSource.PlaceholderTimeline(mediaEntry), Timeline.Window.SINGLE_WINDOW_UID, PLACEHOLDER);
    }

    public static PlaceholderTimeline create(Timeline timeline, Object originalUid, Object placeholderUid) {
        return new PlaceholderTimeline(timeline, originalUid, placeholderUid);
    }

    public static Object getPlaceholderUid(PlaceholderTimeline placeholderTimeline) {
        return placeholderTimeline.placeholderUid;
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final int getIndexOfPeriod(Object uid) {
        // A lookup by PLACEHOLDER goes back to the real uid. With a null placeholderUid,
        // PLACEHOLDER is passed through unchanged.
        if (PLACEHOLDER.equals(uid)) {
            Object placeholderUid = this.placeholderUid;
            if (placeholderUid != null) {
                uid = placeholderUid;
            }
        }
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        this.timeline.getPeriod(periodIndex, period, setIds);
        // The uid is swapped only when setIds is true; otherwise the period keeps the wrapped
        // timeline's uid.
        if (Objects.equals(period.uid, this.placeholderUid) && setIds) {
            period.uid = PLACEHOLDER;
        }
        return period;
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        // Windows show SINGLE_WINDOW_UID in place of the original uid.
        if (Objects.equals(window.uid, this.originalUid)) {
            window.uid = Timeline.Window.SINGLE_WINDOW_UID;
        }
        return window;
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final Object getUidOfPeriod(int periodIndex) {
        Object uid = this.timeline.getUidOfPeriod(periodIndex);
        return Objects.equals(uid, this.placeholderUid) ? PLACEHOLDER : uid;
    }

    /**
     * Keeps both uids when the wrapped timeline is replaced, so uids already handed out still
     * resolve.
     */
    public final PlaceholderTimeline withTimeline(Timeline timeline) {
        return new PlaceholderTimeline(timeline, this.originalUid, this.placeholderUid);
    }
}
