package unnamed;

import java.util.ArrayDeque;

/** A RequestDispatcher's queue: the requests waiting, in order, and the outcome of each that ran. */
public final class DispatchQueue {
    private final ArrayDeque<PendingRequest> waiting = new ArrayDeque<>();

    public void add(PendingRequest request) {
        waiting.add(request);
    }

    public PendingRequest next() {
        return waiting.poll();
    }

    public void recordSuccess(RequestResult result, PendingRequest request) {
        request.result = result;
    }

    public void recordFailure(Throwable failure, PendingRequest request) {
        request.failure = failure;
    }
}
