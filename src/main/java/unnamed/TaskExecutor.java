package unnamed;

import java.util.concurrent.Executor;

/** The ads SDK's task executor: an Executor. */
public interface TaskExecutor extends Executor {
}
