package unnamed;

import java.io.IOException;
import java.util.Objects;

/**
 * Relays a child source's load events through the owner's dispatchers, keyed by the period id the
 * owner maps each event to.
 */
public final class MediaSourceEventForwarder implements SourceEventListener, DrmEventHandler {

    public final CompositeSource owner;

    public LoadEventDispatcher eventDispatcher;
    public DrmEventDispatcher drmEventDispatcher;
    public final Object mediaPeriodId;

    public MediaSourceEventForwarder(CompositeSource owner, Object mediaPeriodId) {
        this.owner = owner;
        // Starts with dispatchers for no period. shouldForwardEvent swaps them when a different
        // period id arrives.
        this.eventDispatcher = owner.newEventDispatcher(null);
        this.drmEventDispatcher = owner.newDrmEventDispatcher(null);
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override // unnamed.SourceEventListener
    public final void onLoadStarted(int i, ResultPayload payload, RequestInfo requestInfo, ResponseInfo responseInfo) {
        // shouldForwardEvent must run first: it may replace eventDispatcher, which the next line
        // reads.
        if (shouldForwardEvent(0, payload)) {
            this.eventDispatcher.loadStarted(requestInfo, adjustMediaLoadData(responseInfo, payload));
        }
    }

    @Override // unnamed.SourceEventListener
    public final void onLoadCanceled(int i, ResultPayload payload, RequestInfo requestInfo, ResponseInfo responseInfo) {
        if (shouldForwardEvent(0, payload)) {
            this.eventDispatcher.loadCanceled(requestInfo, adjustMediaLoadData(responseInfo, payload));
        }
    }

    @Override // unnamed.SourceEventListener
    public final void onLoadCompleted(int i, ResultPayload payload, RequestInfo requestInfo, ResponseInfo responseInfo) {
        if (shouldForwardEvent(0, payload)) {
            this.eventDispatcher.loadCompleted(requestInfo, adjustMediaLoadData(responseInfo, payload));
        }
    }

    @Override // unnamed.SourceEventListener
    public final void onLoadError(int i, ResultPayload payload, RequestInfo requestInfo, ResponseInfo responseInfo, IOException iOException, boolean z) {
        if (shouldForwardEvent(0, payload)) {
            this.eventDispatcher.loadError(requestInfo, adjustMediaLoadData(responseInfo, payload), iOException, z);
        }
    }

    @Override // unnamed.SourceEventListener
    public final void onUpstreamDiscarded(int i, ResultPayload payload, ResponseInfo responseInfo) {
        if (shouldForwardEvent(0, payload)) {
            this.eventDispatcher.upstreamDiscarded(adjustMediaLoadData(responseInfo, payload));
        }
    }

    public final ResponseInfo adjustMediaLoadData(ResponseInfo responseInfo, ResultPayload payload) {
        this.owner.adjustMediaTime(this.mediaPeriodId, responseInfo.mediaStartTimeMs, payload);
        this.owner.adjustMediaTime(this.mediaPeriodId, responseInfo.mediaEndTimeMs, payload);
        return (responseInfo.mediaStartTimeMs == responseInfo.mediaStartTimeMs && responseInfo.mediaEndTimeMs == responseInfo.mediaEndTimeMs) ? responseInfo : new ResponseInfo(1, responseInfo.trackType, responseInfo.trackFormat, 0, null, responseInfo.mediaStartTimeMs, responseInfo.mediaEndTimeMs);
    }

    /**
     * Returns false, which drops the event, when the owner maps the child period to null. A null
     * payload is forwarded with a null period id.
     */
    public final boolean shouldForwardEvent(int i, ResultPayload payload) {
        ResultPayload mediaPeriodId = null;
        if (payload != null) {
            mediaPeriodId = this.owner.mapChildPeriodId(this.mediaPeriodId, payload);
            if (mediaPeriodId == null) {
                return false;
            }
        }
        this.owner.adjustWindowIndex(this.mediaPeriodId, 0);
        LoadEventDispatcher dispatcher = this.eventDispatcher;
        // A dispatcher is rebuilt only when the period id changes, so repeated events for one
        // period reuse it. Objects.equals treats two nulls as equal.
        if (!Objects.equals(dispatcher.mediaPeriodId, mediaPeriodId)) {
            this.eventDispatcher = this.owner.eventDispatcherFor(0, mediaPeriodId);
        }
        DrmEventDispatcher drmDispatcher = this.drmEventDispatcher;
        // The DRM dispatcher gets the same check, so both follow the current period id.
        if (!Objects.equals(drmDispatcher.mediaPeriodId, mediaPeriodId)) {
            this.drmEventDispatcher = this.owner.drmEventDispatcherFor(0, mediaPeriodId);
        }
        return true;
    }
}
