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

    public PlaceholderTimeline(Timeline timeline, Object obj, Object obj2) {
        super(timeline);
        this.originalUid = obj;
        this.placeholderUid = obj2;
    }

    public static PlaceholderTimeline createWithDefaults(MediaItem mediaEntry) {
        return new PlaceholderTimeline(new MaskingMediaSource.PlaceholderTimeline(mediaEntry), Timeline.Window.SINGLE_WINDOW_UID, PLACEHOLDER);
    }

    public static PlaceholderTimeline create(Timeline timeline, Object obj, Object obj2) {
        return new PlaceholderTimeline(timeline, obj, obj2);
    }

    public static Object getPlaceholderUid(PlaceholderTimeline placeholderTimeline) {
        return placeholderTimeline.placeholderUid;
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final int getIndexOfPeriod(Object obj) {
        // A lookup by PLACEHOLDER goes back to the real uid. With a null placeholderUid,
        // PLACEHOLDER is passed through unchanged.
        if (PLACEHOLDER.equals(obj)) {
            Object obj2 = this.placeholderUid;
            if (obj2 != null) {
                obj = obj2;
            }
        }
        return this.timeline.getIndexOfPeriod(obj);
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final Timeline.Period getPeriod(int i, Timeline.Period period, boolean z) {
        this.timeline.getPeriod(i, period, z);
        // The uid is swapped only when z is true; otherwise the period keeps the wrapped
        // timeline's uid.
        if (Objects.equals(period.uid, this.placeholderUid) && z) {
            period.uid = PLACEHOLDER;
        }
        return period;
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final Timeline.Window getWindow(int i, Timeline.Window window, long j) {
        this.timeline.getWindow(i, window, j);
        // Windows show SINGLE_WINDOW_UID in place of the original uid.
        if (Objects.equals(window.uid, this.originalUid)) {
            window.uid = Timeline.Window.SINGLE_WINDOW_UID;
        }
        return window;
    }

    @Override // media3's ForwardingTimeline, Timeline
    public final Object getUidOfPeriod(int i) {
        Object uid = this.timeline.getUidOfPeriod(i);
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
