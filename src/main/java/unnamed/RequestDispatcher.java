package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

/**
 * Runs queued PendingRequests on its executor, one at a time: each outcome goes to a
 * CallbackForwarder, which records it and submits the next.
 */
public final class RequestDispatcher {
    private final DispatchQueue queue = new DispatchQueue();
    private final Executor executor;

    public RequestDispatcher(Executor executor) {
        this.executor = executor;
    }

    public static DispatchQueue requestQueue(RequestDispatcher owner) {
        return owner.queue;
    }

    public static void submit(RequestDispatcher owner, PendingRequest request) {
        CallbackForwarder forwarder = new CallbackForwarder(owner, request);
        Futures.addCallback(Futures.submit(request.task, owner.executor), new FutureCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                forwarder.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable failure) {
                forwarder.onFailure(failure);
            }
        }, owner.executor);
    }
}
