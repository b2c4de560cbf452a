package unnamed;

public final class DisposeOnErrorObserver extends JobAwareTask {
   
   public final ResourceHandle disposable;

   public DisposeOnErrorObserver(ResourceHandle disposable) {
      this.disposable = disposable;
   }

   @Override
   public final boolean isPending() {
      return false;
   }

   /**
    * Disposes the handle on any cancel, whatever the cause, including null.
    */
   @Override
   public final void onCancel(Throwable cause) {
      this.disposable.dispose();
   }
}
