package unnamed;

import java.util.concurrent.Callable;

/**
 * A request that a RequestDispatcher runs: its task gives a RequestResult. After a failed drainAll
 * request every queued request is submitted at once. Its outcome is kept on it.
 */
public final class PendingRequest {
    public final Callable<RequestResult> task;
    public final boolean drainAll;
    public RequestResult result;
    public Throwable failure;

    public PendingRequest(Callable<RequestResult> task, boolean drainAll) {
        this.task = task;
        this.drainAll = drainAll;
    }
}
