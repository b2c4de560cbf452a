package unnamed;

/**
 * Successes pass through unchanged. Errors run errorConsumer first, and only then reach
 * downstream.
 */
public final class ErrorMappingSingle extends BaseSingle {
   public final SingleProducer source;
   public final ThrowingConsumer errorConsumer;

   public ErrorMappingSingle(SingleProducer source, ThrowingConsumer errorConsumer) {
      this.source = source;
      this.errorConsumer = errorConsumer;
   }

   @Override
   public void subscribeActual(SingleListener listener) {
      this.source.subscribe(new ErrorMappingSingle.ErrorMappingObserver(listener));
   }

   public final class ErrorMappingObserver implements SingleListener {
     
      public final SingleListener downstream;

      public ErrorMappingObserver(SingleListener downstream) {
         this.downstream = downstream;
      }

      @Override
      public void onSubscribe(SubscriptionHandle handle) {
         this.downstream.onSubscribe(handle);
      }

      @Override
      public void onSuccess(Object value) {
         this.downstream.onSuccess(value);
      }

      @Override
      public void onError(Throwable error) {
         try {
            ErrorMappingSingle.this.errorConsumer.accept(error);
         } catch (Throwable consumerError) {
            FatalErrors.rethrowIfFatal(consumerError);
            // If the consumer throws, downstream gets both throwables together. The original error
            // is never replaced or lost.
            error = new CombinedException(error, consumerError);
         }
         this.downstream.onError(error);
      }
   }
}
