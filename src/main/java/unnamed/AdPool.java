/*
 * Keeps a queue of loaded ad results that expire, loads at most one more result at a time on the
 * scheduler, and tells the listener when results appear or run out. Subclasses supply
 * createRequest. start triggers the first refill, and poll hands out the oldest result and then
 * refills again. Results enter through enqueue, and scheduleRefill retries under the backoff.
 * Methods that change the queue are synchronized on the pool.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.ClientApi;
import com.google.android.gms.ads.internal.client.zzcf;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdPool {
    public final ClientApi clientApi;
    public final Context context;
    public final int poolSize;
    public final AdapterConfig adapterConfig;
    public final zzft adsConfig;
    public final zzcf listener;
    /**
     * Gates both listener notifications; shutdown clears it.
     */
    public final AtomicBoolean available;
    /**
     * Gates the start of new loads; shutdown clears it.
     */
    public final AtomicBoolean active;
    /**
     * True while a load is in flight, which blocks a second load; only refill sets it, and nothing
     * in this class clears it, but getLoading exposes it to other code.
     */
    public final AtomicBoolean loading;
    /**
     * Holds PooledItem entries in arrival order, so poll returns the oldest live one.
     */
    public final ConcurrentLinkedQueue pending;
    public final ScheduledExecutorService scheduler;
    public final Backoff backoff;
    public final TtlPolicy ttlPolicy;

    public AdPool(
            final ClientApi clientApi,
            final Context context,
            final int poolSize,
            final AdapterConfig adapterConfig,
            final zzft adsConfig,
            final zzcf listener,
            final ScheduledExecutorService scheduler,
            final Backoff backoff,
            final TtlPolicy ttlPolicy
    ) {
        this.pending = new ConcurrentLinkedQueue();
        this.active = new AtomicBoolean(true);
        this.loading = new AtomicBoolean(false);
        this.available = new AtomicBoolean(true);
        this.clientApi = clientApi;
        this.context = context;
        this.poolSize = poolSize;
        this.adapterConfig = adapterConfig;
        this.adsConfig = adsConfig;
        this.listener = listener;
        this.scheduler = scheduler;
        this.backoff = backoff;
        this.ttlPolicy = ttlPolicy;
    }

    public abstract ListenableFuture createRequest();

    public final synchronized AdPool start() {
        this.scheduler.submit((Runnable)this::refill);
        return this;
    }

    public final synchronized void refill() {
        // Expired items are pruned first so the size cap below counts only live items.
        this.removeExpired();

        // The emptiness check runs when the posted task executes, so it sees the queue at that
        // moment rather than at posting time.
        final Runnable poolWorker = () -> {
            if (this.available.get() && this.pending.isEmpty()) {
                try {
                    this.listener.zzf(this.adsConfig);
                } catch (RemoteException e) {
                    zzm.zzj("Failed to call onAdsExhausted");
                }
            }
        };

        zzs.zza.post(poolWorker);

        // Start one more load while the pool is below its configured size
        if (!this.loading.get() && this.active.get()) {
            // The cap is adsConfig.zzd: with zzd = 3, two pending items start one load, while
            // three start none.
            if (this.pending.size() < this.adsConfig.zzd) {
                // Set before the request is created so any refill that runs before the flag is
                // cleared skips starting a load.
                this.loading.set(true);
                final ListenableFuture request = this.createRequest();
                final PoolLoadCallback callback = new PoolLoadCallback(this);
                final ScheduledExecutorService executor = this.scheduler;
                FutureUtils.addCallback(request, callback, executor);
            }
        }
    }

    public final void shutdown() {
        active.set(false);
        available.set(false);
    }

    public final synchronized Object poll() {
        // A consumer taking a result resets the backoff, which re-enables retries that
        // scheduleRefill had stopped once the backoff was exhausted.
        backoff.reset();
        PooledItem item = (PooledItem)pending.poll();
        // Refilling after the removal lets the freed slot start a replacement load.
        refill();
        // Returns null when the queue was empty.
        return item == null ? null : item.getValue();
    }

    public final synchronized boolean hasPending() {
        removeExpired();

        return !pending.isEmpty();
    }

    public final synchronized void enqueue(final Object result) {
        final PooledItem poolItem = new PooledItem(result, ttlPolicy);
        pending.add(poolItem);

        zzs.zza.post(() -> {
            if (available.get()) {
                try {
                    listener.zze(adsConfig);
                } catch (RemoteException e) {
                    zzm.zzj("Failed to call onAdsAvailable");
                }
            }
        });
        // The refill is scheduled for the item's TTL so it is pruned and replaced once it has
        // expired.
        scheduler.schedule((Runnable)this::refill, poolItem.getTtlMillis(), TimeUnit.MILLISECONDS);
    }

    public final synchronized void removeExpired() {
        Iterator iterator = this.pending.iterator();

        while(iterator.hasNext()) {
            PooledItem item = (PooledItem)iterator.next();
            if (item.isExpired()) {
                iterator.remove();
            }
        }
    }

    public final synchronized void scheduleRefill(final boolean backoff) {
        // Once the backoff is exhausted, no retry is scheduled here until poll resets it.
        if (!this.backoff.isExhausted()) {
            if (backoff) {
                this.backoff.increase();
            }
            this.scheduler.schedule((Runnable)this::refill, this.backoff.delayMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public static Backoff getBackoff(final AdPool pool) {
        return pool.backoff;
    }

    public static AtomicBoolean getLoading(final AdPool pool) {
        return pool.loading;
    }

    public static void enqueueItem(final AdPool pool, final Object result) {
        pool.enqueue(result);
    }

    public static void forwardSchedule(final AdPool pool, final boolean backoff) {
        pool.scheduleRefill(backoff);
    }
}
