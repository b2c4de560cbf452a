package unnamed;

import java.util.concurrent.Executor;

/** The ads SDK's background executor that its signal sources finish their work on. */
public interface ListeningExecutor extends Executor {
}
