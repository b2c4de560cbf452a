package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A command queued by {@link TaskDispatcher}: its key is the command, its trace the call site that
 * submitted it; once the command has run (or thrown), the completion callback runs.
 */
public final class Task implements Runnable {
    private final Runnable command;
    private final String trace;
    private final Function0 onDone;

    public Task(Runnable command, String trace, Function0 onDone) {
        this.command = command;
        this.trace = trace;
        this.onDone = onDone;
    }

    public Object getKey() {
        return command;
    }

    public String getTrace() {
        return trace;
    }

    @Override
    public void run() {
        try {
            command.run();
        } finally {
            onDone.invoke();
        }
    }
}
