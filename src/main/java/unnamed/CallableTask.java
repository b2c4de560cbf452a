/*
 * Wraps a queued task as a Callable so an executor can hand it to a given receiver.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
   public final QueuedTask callable;
   public final PrimaryValue receiver;

   public CallableTask(PrimaryValue receiver, QueuedTask callable) {
      this.receiver = receiver;
      this.callable = callable;
   }

   @Override
   public final Object call() {
      this.receiver.execute(this.callable);
      // Always yields null, because the work is only the side effect of execute.
      return null;
   }
}
