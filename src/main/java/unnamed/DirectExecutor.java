/*
 * Executor that runs each task at once on the calling thread; one shared instance is kept in
 * INSTANCE.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        // Exceptions thrown by the task reach the caller of execute.
        command.run();
    }
}
