/*
 * Job completion handler that disposes the held handle whatever the cause; getOnCancelling
 * returning false means it fires on final completion, not when cancellation starts.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

public final class DisposeOnErrorObserver extends JobNode {
   
   public final DisposableHandle disposable;

   public DisposeOnErrorObserver(DisposableHandle disposable) {
      this.disposable = disposable;
   }

   @Override
   public final boolean getOnCancelling() {
      return false;
   }

   @Override
   public final void invoke(Throwable cause) {
      this.disposable.dispose();
   }
}
