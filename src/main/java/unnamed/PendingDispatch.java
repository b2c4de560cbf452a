package unnamed;

import android.util.Pair;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.io.IOException;

/**
 * Carries one request outcome so the dispatch can run later, such as on another thread.
 */
public final class PendingDispatch implements Runnable {
  public final ContextHolder2 context;
  public final Pair pair;
  public final LoadEventInfo request;
  public final MediaLoadData response;
  public final IOException exception;
  public final boolean retryable;

  public PendingDispatch(ContextHolder2 context, Pair pair, LoadEventInfo request, MediaLoadData response, IOException exception, boolean retryable) {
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
    // pair.first must be an Integer and pair.second a MediaPeriodId, or the casts throw
    // ClassCastException; response and exception are passed as given, including null.
    ServiceRegistry.from(this.context.handle).onLoadError((Integer) pair.first, (MediaPeriodId) pair.second, this.request, this.response, this.exception, this.retryable);
  }
}
