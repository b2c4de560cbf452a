/*
 * Future that tells its owning TaskRunner about a cancel request before performing the base
 * cancellation, whatever that returns.
 */
package unnamed;

public final class TaskFuture extends BaseFuture {

    public final TaskRunner owner;

    public TaskFuture(TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        TaskRunner.onFutureCancelled(owner);
        return super.cancel(mayInterruptIfRunning);
    }
}
