/*
 * Adapts a Callable into an OwnedTask that runs on the given executor. compute calls the callable,
 * describe uses the callable's toString, and setResult passes the computed value to the owning
 * TaskOwner through completeWith.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallableTask2 extends OwnedTask {
    final TaskOwner owner;
    private final Callable callable;

    public CallableTask2(TaskOwner taskOwner, Callable callable, Executor executor) {
        super(taskOwner, executor);
        this.owner = taskOwner;
        this.callable = callable;
    }

    @Override
    public final Object compute() throws Exception {
        return this.callable.call();
    }

    @Override
    public final String describe() {
        return this.callable.toString();
    }

    @Override
    public final void setResult(Object obj) {
        this.owner.completeWith(obj);
    }
}
