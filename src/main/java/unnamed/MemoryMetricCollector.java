/*
 * Samples used heap memory with a Timer timestamp and queues each reading in metricsQueue.
 * One-shot samples run through scheduleCollection with zero delay. Repeated sampling runs through
 * scheduleAtFixedRate, and its future and period are kept in memoryFuture and collectionPeriodMs
 * so ensureCollecting can tell whether to restart. A rejected schedule is logged as a warning
 * instead of thrown.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MemoryMetricCollector {
    public static final PerfLogger logger = PerfLogger.getInstance();
    /**
     * Period of the running repeated task, or -1 when none is running. It is set by
     * startCollecting and reset by stopCollecting.
     */
    public long collectionPeriodMs;
    public final ScheduledExecutorService executor;
    public ScheduledFuture memoryFuture;
    public final ConcurrentLinkedQueue metricsQueue;
    public final Runtime runtime;

    public static boolean isInvalidPeriod(long periodMs) {
        return periodMs <= 0;
    }

    public MemoryMetricCollector() {
        this(Executors.newSingleThreadScheduledExecutor(), Runtime.getRuntime());
    }

    public MemoryMetricCollector(ScheduledExecutorService executorService, Runtime runtime) {
        this.memoryFuture = null;
        this.collectionPeriodMs = -1L;
        this.executor = executorService;
        this.metricsQueue = new ConcurrentLinkedQueue();
        this.runtime = runtime;
    }

    public void collectOnce(Timer timer) {
        scheduleCollection(timer);
    }

    /**
     * Used heap is total minus free from Runtime, converted from bytes to kilobytes and then to
     * int through NumberUtils.saturatedIntCast.
     */
    public final int getMemoryKb() {
        return NumberUtils.saturatedIntCast(StorageUnit.BYTES.toKilobytes(this.runtime.totalMemory() - this.runtime.freeMemory()));
    }

    public final void collectAndEnqueue(Timer timer) {
        MemoryReading reading = buildMetric(timer);
        if (reading != null) {
            this.metricsQueue.add(reading);
        }
    }

    public final void collectAndEnqueueRepeated(Timer timer) {
        MemoryReading reading = buildMetric(timer);
        if (reading != null) {
            this.metricsQueue.add(reading);
        }
    }

    /**
     * A delay of 0 runs the sample as soon as the executor can, so the reading lands in the queue
     * asynchronously rather than before this method returns.
     */
    public final synchronized void scheduleCollection(final Timer timer) {
        try {
            this.executor.schedule(new Runnable() {
                @Override
                public final void run() {
                    MemoryMetricCollector.this.collectAndEnqueue(timer);
                }
            }, 0L, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            logger.warn("Unable to collect Memory Metric: " + e.getMessage());
        }
    }

    public final synchronized void startCollecting(long periodMs, final Timer timer) {
        this.collectionPeriodMs = periodMs;
        try {
            this.memoryFuture = this.executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    MemoryMetricCollector.this.collectAndEnqueueRepeated(timer);
                }
            }, 0L, periodMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            logger.warn("Unable to start collecting Memory Metrics: " + e.getMessage());
        }
    }

    /**
     * Zero or negative periods are ignored. Example: with a task running at 100 ms, a call with
     * 100 does nothing, a call with 250 stops and restarts at 250, and a call with 0 leaves the
     * 100 ms task running.
     */
    public void ensureCollecting(long periodMs, Timer timer) {
        if (isInvalidPeriod(periodMs)) {
            return;
        }
        ScheduledFuture scheduledFuture = this.memoryFuture;
        if (scheduledFuture != null) {
            if (this.collectionPeriodMs != periodMs) {
                stopCollecting();
                startCollecting(periodMs, timer);
                return;
            }
            return;
        }
        startCollecting(periodMs, timer);
    }

    public void stopCollecting() {
        ScheduledFuture scheduledFuture = this.memoryFuture;
        if (scheduledFuture == null) {
            return;
        }
        // cancel(false) stops future runs but lets a run already in progress finish.
        scheduledFuture.cancel(false);
        this.memoryFuture = null;
        this.collectionPeriodMs = -1L;
    }

    public final MemoryReading buildMetric(Timer timer) {
        // A null timer yields no reading, and both enqueue methods then add nothing.
        if (timer == null) {
            return null;
        }
        return (MemoryReading) MemoryReading.newBuilder().setClientTimeUs(timer.getCurrentTimestampMicros()).setUsedMemoryKb(getMemoryKb()).build();
    }
}
