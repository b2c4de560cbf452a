/*
 * Each public final method calls the protected CompositeMediaSource or BaseMediaSource method of
 * the same purpose with the same arguments. This lets a forwarder outside the class map a child's
 * ids, window indexes and media times to this source and build dispatchers for it. The Object type
 * argument accepts child ids of any type.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * A media3 composite source whose child events MediaSourceEventForwarder relays: it opens the
 * child-to-parent mappings and the dispatcher factories that media3's CompositeMediaSource and
 * BaseMediaSource keep protected.
 */
public abstract class ForwardingCompositeSource extends CompositeMediaSource<Object> {
    /**
     * This method and the next make dispatchers from a period id alone; the two after them also
     * take a window index.
     */
    public final MediaSourceEventListener.EventDispatcher newEventDispatcher(MediaPeriodId periodId) {
        return createEventDispatcher(periodId);
    }

    public final DrmSessionEventListener.EventDispatcher newDrmEventDispatcher(MediaPeriodId periodId) {
        return createDrmEventDispatcher(periodId);
    }

    public final MediaSourceEventListener.EventDispatcher eventDispatcherFor(int windowIndex, MediaPeriodId periodId) {
        return createEventDispatcher(windowIndex, periodId);
    }

    public final DrmSessionEventListener.EventDispatcher drmEventDispatcherFor(int windowIndex, MediaPeriodId periodId) {
        return createDrmEventDispatcher(windowIndex, periodId);
    }

    /**
     * This method and the two after it return what this source's CompositeMediaSource mappings
     * give for the child id.
     */
    public final MediaPeriodId mapChildPeriodId(Object childId, MediaPeriodId periodId) {
        return getMediaPeriodIdForChildMediaPeriodId(childId, periodId);
    }

    public final int adjustWindowIndex(Object childId, int windowIndex) {
        return getWindowIndexForChildWindowIndex(childId, windowIndex);
    }

    public final long adjustMediaTime(Object childId, long mediaTimeMs, MediaPeriodId periodId) {
        return getMediaTimeForChildMediaTime(childId, mediaTimeMs, periodId);
    }
}
