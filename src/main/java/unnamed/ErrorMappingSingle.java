/*
 * Single operator that forwards the subscription and success value unchanged, but on error first
 * passes the error to a side-effect consumer and then forwards it downstream.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

public final class ErrorMappingSingle extends Single {
   public final SingleSource source;
   public final Consumer errorConsumer;

   public ErrorMappingSingle(SingleSource source, Consumer errorConsumer) {
      this.source = source;
      this.errorConsumer = errorConsumer;
   }

   @Override
   public void subscribeActual(SingleObserver listener) {
      // Each downstream subscriber gets its own wrapping observer, so the source is subscribed
      // once per subscriber.
      this.source.subscribe(new ErrorMappingSingle.ErrorMappingObserver(listener));
   }

   public final class ErrorMappingObserver implements SingleObserver {
     
      public final SingleObserver downstream;

      public ErrorMappingObserver(SingleObserver downstream) {
         this.downstream = downstream;
      }

      @Override
      public void onSubscribe(Disposable handle) {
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
            // Fatal errors from the consumer are rethrown; any other one is combined with the
            // original in a CompositeException so downstream still sees both.
            Exceptions.throwIfFatal(consumerError);
            error = new CompositeException(error, consumerError);
         }
         this.downstream.onError(error);
      }
   }
}
