/*
 * A Future that forwards get, timed get, isDone and isCancelled to whatever delegate() returns at
 * the time of each call.
 */
package unnamed;

import com.google.common.collect.ForwardingObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * cancel is not implemented here, so each concrete subclass must supply it as well as delegate().
 */
public abstract class ForwardingFuture extends ForwardingObject implements Future {

  public abstract Future delegate();

  @Override
  public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return this.delegate().get(timeout, unit);
  }

  @Override
  public final Object get() throws InterruptedException, ExecutionException {
    return this.delegate().get();
  }

  @Override
  public final boolean isDone() {
    return this.delegate().isDone();
  }

  @Override
  public final boolean isCancelled() {
    return this.delegate().isCancelled();
  }
}
