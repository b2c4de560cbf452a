/*
 * Completion callback for one PendingRequest. It records the outcome in the dispatcher's request
 * queue and then submits waiting requests. Both steps run while holding the dispatcher's monitor,
 * so recording and dequeuing happen as one step.
 */
package unnamed;

public final class CallbackForwarder implements ResultCallback {
    public final PendingRequest request;
    public final RequestDispatcher owner;

    public CallbackForwarder(RequestDispatcher owner, final PendingRequest request) {
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        final RequestDispatcher owner = this.owner;
        synchronized (owner) {
            RequestDispatcher.requestQueue(owner).recordFailure(throwable, this.request);

            PendingRequest next = RequestDispatcher.requestQueue(owner).next();

            // With drainAll, a failure submits every queued request at once; otherwise only one is
            // submitted, as on success.
            if (this.request.drainAll) {
                while (next != null) {
                    RequestDispatcher.submit(owner, next);
                    next = RequestDispatcher.requestQueue(owner).next();
                }
            } else {
                if (next != null) {
                    RequestDispatcher.submit(owner, next);
                }
            }
        }
    }

    @Override
    public final void onSuccess(final Object value) {
        final RequestDispatcher owner = this.owner;
        // The value must be a RequestResult; any other type throws ClassCastException before
        // anything is recorded.
        final RequestResult result = (RequestResult) value;
        synchronized (owner) {
            RequestDispatcher.requestQueue(owner).recordSuccess(result, this.request);
            final PendingRequest next = RequestDispatcher.requestQueue(owner).next();
            if (next != null) {
                RequestDispatcher.submit(this.owner, next);
            }
        }
    }
}
