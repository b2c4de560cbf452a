package unnamed;

import android.util.Pair;

import java.io.IOException;

/**
 * Carries one request outcome so the dispatch can run later, such as on another thread.
 */
public final class PendingDispatch implements Runnable {
  public final ContextHolder2 context;
  public final Pair pair;
  public final RequestInfo request;
  public final ResponseInfo response;
  public final IOException exception;
  public final boolean retryable;

  public PendingDispatch(ContextHolder2 context, Pair pair, RequestInfo request, ResponseInfo response, IOException exception, boolean retryable) {
    this.context = context;
    this.pair = pair;
    this.request = request;
    this.response = response;
    this.exception = exception;
    this.retryable = retryable;
  }

  @Override
  public final void run() {
    Pair pair = this.pair;
    // pair.first must be an Integer and pair.second a ResultPayload, or the casts throw
    // ClassCastException; response and exception are passed as given, including null.
    ServiceRegistry.from(this.context.handle).dispatch((Integer) pair.first, (ResultPayload) pair.second, this.request, this.response, this.exception, this.retryable);
  }
}
