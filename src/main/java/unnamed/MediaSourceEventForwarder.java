/*
 * Receives media-source events from one child of a ForwardingCompositeSource and re-dispatches
 * them through the owner's dispatchers. Each load callback first calls shouldForwardEvent, which
 * maps the child period id and window index through the owner, drops the event when the period id
 * maps to null, and replaces either dispatcher whose window or period differs. The load data's
 * start and end times are then mapped through the owner's adjustMediaTime before dispatch, using
 * the id object given at construction to tell the owner which child sent the event.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;
import java.util.Objects;

public final class MediaSourceEventForwarder implements MediaSourceEventListener, DrmSessionEventListener {

    /**
     * Supplies the dispatchers and performs all id, window and time mapping.
     */
    public final ForwardingCompositeSource owner;

    public MediaSourceEventListener.EventDispatcher eventDispatcher;
    public DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    /**
     * Passed as the first argument of each owner mapping call to identify this child.
     */
    public final Object mediaPeriodId;

    public MediaSourceEventForwarder(ForwardingCompositeSource owner, Object mediaPeriodId) {
        this.owner = owner;
        // Starts with dispatchers for no period. shouldForwardEvent swaps them when a different
        // window index or period id arrives.
        this.eventDispatcher = owner.newEventDispatcher(null);
        this.drmEventDispatcher = owner.newDrmEventDispatcher(null);
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override // MediaSourceEventListener
    public final void onLoadStarted(int i, MediaPeriodId payload, LoadEventInfo requestInfo, MediaLoadData responseInfo) {
        // Each load callback follows this pattern: forward only when shouldForwardEvent accepts,
        // with times adjusted, through the dispatcher that call may have just replaced.
        if (shouldForwardEvent(i, payload)) {
            this.eventDispatcher.loadStarted(requestInfo, adjustMediaLoadData(responseInfo, payload));
        }
    }

    @Override // MediaSourceEventListener
    public final void onLoadCanceled(int i, MediaPeriodId payload, LoadEventInfo requestInfo, MediaLoadData responseInfo) {
        if (shouldForwardEvent(i, payload)) {
            this.eventDispatcher.loadCanceled(requestInfo, adjustMediaLoadData(responseInfo, payload));
        }
    }

    @Override // MediaSourceEventListener
    public final void onLoadCompleted(int i, MediaPeriodId payload, LoadEventInfo requestInfo, MediaLoadData responseInfo) {
        if (shouldForwardEvent(i, payload)) {
            this.eventDispatcher.loadCompleted(requestInfo, adjustMediaLoadData(responseInfo, payload));
        }
    }

    @Override // MediaSourceEventListener
    public final void onLoadError(int i, MediaPeriodId payload, LoadEventInfo requestInfo, MediaLoadData responseInfo, IOException iOException, boolean z) {
        if (shouldForwardEvent(i, payload)) {
            // The exception and the boolean flag pass through unchanged.
            this.eventDispatcher.loadError(requestInfo, adjustMediaLoadData(responseInfo, payload), iOException, z);
        }
    }

    @Override // MediaSourceEventListener
    public final void onUpstreamDiscarded(int i, MediaPeriodId payload, MediaLoadData responseInfo) {
        if (shouldForwardEvent(i, payload)) {
            // Only the adjusted load data is sent, since this event carries no LoadEventInfo.
            this.eventDispatcher.upstreamDiscarded(adjustMediaLoadData(responseInfo, payload));
        }
    }

    public final MediaLoadData adjustMediaLoadData(MediaLoadData responseInfo, MediaPeriodId payload) {
        // Start and end are mapped separately with the same child id and period; if
        // adjustMediaTime added 1000, start 0 and end 5000 would become 1000 and 6000.
        long mediaStartTimeMs = this.owner.adjustMediaTime(this.mediaPeriodId, responseInfo.mediaStartTimeMs, payload);
        long mediaEndTimeMs = this.owner.adjustMediaTime(this.mediaPeriodId, responseInfo.mediaEndTimeMs, payload);
        // The original object is returned when neither time changed, so unmapped events allocate
        // nothing; otherwise the copy keeps every other field.
        return (mediaStartTimeMs == responseInfo.mediaStartTimeMs && mediaEndTimeMs == responseInfo.mediaEndTimeMs) ? responseInfo : new MediaLoadData(responseInfo.dataType, responseInfo.trackType, responseInfo.trackFormat, responseInfo.trackSelectionReason, responseInfo.trackSelectionData, mediaStartTimeMs, mediaEndTimeMs);
    }

    public final boolean shouldForwardEvent(int i, MediaPeriodId payload) {
        // A null payload stays null and means an event with no period; it is forwarded, not
        // dropped.
        MediaPeriodId mediaPeriodId = null;
        if (payload != null) {
            mediaPeriodId = this.owner.mapChildPeriodId(this.mediaPeriodId, payload);
            if (mediaPeriodId == null) {
                // A null mapping for a non-null period drops the event, and neither dispatcher is
                // touched.
                return false;
            }
        }
        // The window index is mapped for every accepted event, with or without a period.
        int windowIndex = this.owner.adjustWindowIndex(this.mediaPeriodId, i);
        MediaSourceEventListener.EventDispatcher dispatcher = this.eventDispatcher;
        // A dispatcher is rebuilt only when the window index or period id changes, so repeated
        // events for one period reuse it. Objects.equals treats two nulls as equal.
        if (dispatcher.windowIndex != windowIndex || !Objects.equals(dispatcher.mediaPeriodId, mediaPeriodId)) {
            this.eventDispatcher = this.owner.eventDispatcherFor(windowIndex, mediaPeriodId);
        }
        DrmSessionEventListener.EventDispatcher drmDispatcher = this.drmEventDispatcher;
        // The DRM dispatcher gets the same check, so both follow the current window and period id.
        if (drmDispatcher.windowIndex != windowIndex || !Objects.equals(drmDispatcher.mediaPeriodId, mediaPeriodId)) {
            this.drmEventDispatcher = this.owner.drmEventDispatcherFor(windowIndex, mediaPeriodId);
        }
        // Reaching here means the event is forwarded with both dispatchers matching the mapped
        // window and period.
        return true;
    }
}
