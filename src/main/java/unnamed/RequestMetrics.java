package unnamed;

import com.google.common.base.Preconditions;
import io.grpc.internal.LongCounter;
import io.grpc.internal.TimeProvider;

/**
 * Counters and timestamps recorded for requests.
 */
public final class RequestMetrics {
  /** Default metrics implementation factory.*/
  public static final MetricsFactory DEFAULT_FACTORY =
      new MetricsFactory(TimeProvider.SYSTEM_TIME_PROVIDER);

  /**
   * Only lastTickTime is volatile. The other counters have no synchronization and can lose
   * increments under concurrent calls.
   */
  public volatile long lastTickTime = 0L;

  public long requestCount;
  public long lastRequestTime;

  public long retryCount;

  /**
   * Ticks go to this counter rather than to a plain long field.
   */
  public final LongCounter rateMeter = LongCounters.create();

  public long byteCount;
  public long lastByteTime;

  public long successCount;
  public long failureCount;

  public MetricsListener listener;

  public final TimeProvider clock;

  /** Default metrics implementation factory.*/
  public static MetricsFactory getDefaultFactory() {
    return DEFAULT_FACTORY;
  }

  /**
   * Private, so instances come only from MetricsFactory.create, which supplies the clock.
   */
  private RequestMetrics(TimeProvider clock) {
    this.clock = clock;
  }

  /** Record that a retry attempt was initiated. */
  public void recordRetry() {
    retryCount++;
  }

  /** Record that a request was made. */
  public void recordRequest() {
    requestCount++;
    lastRequestTime = clock.currentTimeNanos();
  }

  /** Record a tick on the rate meter. */
  public void recordTick() {
    rateMeter.add(1L);
    lastTickTime = clock.currentTimeNanos();
  }

  /** Record the amount of data received. */
  public void recordBytes(int count) {
    // A zero count leaves lastByteTime untouched; negative counts are still added.
    if (count == 0) return;
    byteCount += count;
    lastByteTime = clock.currentTimeNanos();
  }

  /** Record success or failure of a request. */
  public void recordOutcome(boolean success) {
    if (success) {
      successCount++;
    } else {
      failureCount++;
    }
  }

  /** Specify a listener for metrics updates. */
  public void setListener(MetricsListener listener) {
    // Rejects null, so a listener cannot be cleared through this setter.
    this.listener = (MetricsListener) Preconditions.checkNotNull(listener);
  }

  /**
   * Listener set through {@link #setListener(MetricsListener)}.
   */
  public interface MetricsListener {}

  /** Factory for {@link RequestMetrics}.*/
  public static final class MetricsFactory {
    public final TimeProvider clock;

    public MetricsFactory(TimeProvider clock) {
      this.clock = clock;
    }
    /** Create a new {@link RequestMetrics} instance.*/
    public RequestMetrics create() {
      // Each call creates independent counters that share the factory's clock.
      return new RequestMetrics(clock);
    }
  }
}
