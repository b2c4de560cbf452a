package unnamed;

import java.util.concurrent.Executor;

/**
 * A task that computes a value for its {@link TaskOwner} on an executor (Guava's package-private
 * CombinedFutureInterruptibleTask): {@link #execute} runs it there, and {@link #run} hands what
 * {@link #compute} gives to {@link #setResult}.
 */
public abstract class OwnedTask implements Runnable {
    private final Executor executor;

    protected OwnedTask(TaskOwner owner, Executor executor) {
        this.executor = executor;
    }

    public final void execute() {
        executor.execute(this);
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = compute();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setResult(result);
    }

    public abstract Object compute() throws Exception;

    public abstract String describe();

    public abstract void setResult(Object result);
}
