/*
 * Singly linked node pairing a task with the Executor that runs it; EMPTY has both null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorNode {
    public static final ExecutorNode EMPTY = new ExecutorNode(null, null);
    public final Executor executor;
    /**
     * Not final, so nodes can be chained after construction.
     */
    public ExecutorNode next;
    public final Runnable task;

    public ExecutorNode(Runnable runnable, Executor executor) {
        this.task = runnable;
        this.executor = executor;
    }
}
