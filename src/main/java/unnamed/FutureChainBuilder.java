/*
 * Holds the executor scope, scheduler and listener that the future wrappers it creates all share.
 * allOf and singleOf pass this builder into each AllOfFuture or SingleFuture, and those objects
 * reach the shared parts through the static accessors.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;

public abstract class FutureChainBuilder {
  public static final Session NULL_FUTURE = Futures.immediateFuture(null);
  public final Executor2 scope;
  public final ScheduledExecutorService scheduler;
  public final FutureListener listener;

  public FutureChainBuilder(Executor2 scope, ScheduledExecutorService scheduler, FutureListener listener) {
    this.scope = scope;
    this.scheduler = scheduler;
    this.listener = listener;
  }

  public static FutureListener getListener(FutureChainBuilder builder) {
    return builder.listener;
  }

  public static Session getNullFuture() {
    return NULL_FUTURE;
  }

  public static Executor2 getScope(FutureChainBuilder builder) {
    return builder.scope;
  }

  public static ScheduledExecutorService getScheduler(FutureChainBuilder builder) {
    return builder.scheduler;
  }

  public abstract String describe(Object request);

  public final AllOfFuture allOf(Object callUri, Session... futures) {
    // Arrays.asList wraps the varargs array without copying it, so the list has a fixed size and
    // reflects that array.
    return new AllOfFuture(this, callUri, Arrays.asList(futures), null);
  }

  public final SingleFuture singleOf(Object callUri, Session future) {
    // The same future is passed in three argument positions and is also the only element of the
    // input list.
    return new SingleFuture(this, callUri, null, future,
        Collections.singletonList(future), future, null);
  }
}
