/*
 * Running it does not run task directly: it submits a job to ExecutorHolder.executor that then
 * calls target.runTask(task).
 */
package unnamed;

public final class PostingRunnable implements Runnable {
   public final TaskHost target;
   public final Runnable task;

   public PostingRunnable(TaskHost target, Runnable task) {
      this.target = target;
      this.task = task;
   }

   @Override
   public final void run() {
      ExecutorHolder.executor.execute(() -> {
         this.target.runTask(this.task);
      });
   }
}
