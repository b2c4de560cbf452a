/*
 * Keeps per-limiter request counters in stored RateLimits, with an in-memory copy in state. fetch
 * records one request: it loads the counters (cache first, else storage), resets an expired or
 * missing counter, adds one, writes the result and caches it once the write completes. observe
 * reports whether a limit is reached without changing anything. A load error clears the cache so
 * the next call reads storage again.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public class ThrottledRefresher {
    public static final RateLimits DEFAULT_STATE = RateLimits.getDefaultInstance();
    /**
     * Empty until the first successful read or write; a held value is reused until clearState.
     */
    public Maybe<RateLimits> state = Maybe.empty();
    public final ProtoStorageClient repository;
    public final InAppMessagingClock clock;

    public ThrottledRefresher(ProtoStorageClient repository, InAppMessagingClock clock) {
        this.repository = repository;
        this.clock = clock;
    }

    /**
     * These static helpers only forward to the methods below and serve as the bodies of the stream
     * lambdas.
     */
    public static CompletableSource applyFetchIfNeeded(ThrottledRefresher refresher, RateLimit limit, RateLimits limits) {
        return refresher.fetchIfNeeded(limit, limits);
    }

    public static boolean applyNeedsRefresh(ThrottledRefresher refresher, RateLimit limit, RateLimitCounter counter) {
        return refresher.needsRefresh(limit, counter);
    }

    public static RateLimits applyUpdateWithRequest(RateLimits limits, RateLimit limit, RateLimitCounter counter) {
        return updateWithRequest(limits, limit, counter);
    }

    public static RateLimitCounter applyNewRequest(ThrottledRefresher refresher, RateLimit limit, RateLimits limits) {
        return refresher.newRequest(limit, limits);
    }

    public static void applyOnError(ThrottledRefresher refresher, Throwable e) {
        refresher.onError(e);
    }

    public static CompletableSource applyPersistDeferred(ThrottledRefresher refresher, RateLimits limits) {
        return refresher.persistDeferred(limits);
    }

    public static void applyCacheState(ThrottledRefresher refresher, RateLimits limits) {
        refresher.cacheState(limits);
    }

    public static boolean applyIsNotExpired(ThrottledRefresher refresher, RateLimit limit, RateLimitCounter counter) {
        return refresher.isNotExpired(limit, counter);
    }

    public static RateLimitCounter bumpCount(RateLimitCounter counter) {
        return RateLimitCounter.newBuilder(counter).clearValue().setValue(counter.getValue() + 1L).build();
    }

    public static RateLimits updateWithRequest(RateLimits limits, RateLimit limit, RateLimitCounter counter) {
        RateLimitCounter bumped = bumpCount(counter);
        return RateLimits.newBuilder(limits).putLimits(limit.limiterKey(), bumped).build();
    }

    public final void clearState() {
        this.state = Maybe.empty();
    }

    /**
     * A cached value wins. When the cache is empty, storage is read and the result cached; an
     * error on either path clears the cache.
     */
    public final Maybe<RateLimits> loadState() {
        return this.state.switchIfEmpty(this.repository.read(RateLimits.parser()).doOnSuccess(stored -> applyCacheState(this, stored)))
                .doOnError(error -> applyOnError(this, error));
    }

    /**
     * With nothing stored, counting starts from DEFAULT_STATE.
     */
    public Completable fetch(RateLimit limit) {
        return loadState().defaultIfEmpty(DEFAULT_STATE).flatMapCompletable(stored -> applyFetchIfNeeded(this, limit, stored));
    }

    public final void cacheState(RateLimits limits) {
        this.state = Maybe.just(limits);
    }

    public final boolean isExpired(RateLimitCounter counter, RateLimit limit) {
        // Expiry is strict: with start 1000 and a 500 ms time to live, now 1500 is still live and
        // 1501 is expired.
        return this.clock.now() - counter.getStartTimeEpoch() > limit.timeToLiveMillis();
    }

    /**
     * Emits true when the limit is reached: a live counter with a value of at least limit() is
     * dropped by the filter, so isEmpty gives true. For example, limit 3 with a live count of 3
     * gives true, and a count of 2 gives false.
     */
    public Single<Boolean> observe(RateLimit limit) {
        return loadState().switchIfEmpty(Maybe.just(RateLimits.getDefaultInstance())).map(stored -> applyNewRequest(this, limit, stored))
                .filter(counter -> applyNeedsRefresh(this, limit, counter)).isEmpty();
    }

    public final void onError(Throwable th) {
        clearState();
    }

    public final boolean isNotExpired(RateLimit limit, RateLimitCounter counter) {
        return !isExpired(counter, limit);
    }

    public final void persist(RateLimits limits) {
        cacheState(limits);
    }

    public final CompletableSource persistDeferred(RateLimits limits) {
        // The cache is updated only after the write completes, so a failed write leaves state
        // unchanged.
        return this.repository.write(limits).doOnComplete(() -> persist(limits));
    }

    public final CompletableSource fetchIfNeeded(RateLimit limit, RateLimits limits) {
        // A missing counter defaults to a new one at value 0, and an expired one is replaced by a
        // new one, so the stored count restarts at 1 after this request.
        return Observable.just(limits.getLimitsOrDefault(limit.limiterKey(), currentTime())).filter(counter -> applyIsNotExpired(this, limit, counter))
                .switchIfEmpty(Observable.just(currentTime())).map(counter -> applyUpdateWithRequest(limits, limit, counter))
                .flatMapCompletable(updated -> applyPersistDeferred(this, updated));
    }

    public final RateLimitCounter newRequest(RateLimit limit, RateLimits limits) {
        return limits.getLimitsOrDefault(limit.limiterKey(), currentTime());
    }

    public final boolean needsRefresh(RateLimit limit, RateLimitCounter counter) {
        return isExpired(counter, limit) || counter.getValue() < limit.limit();
    }

    public final RateLimitCounter currentTime() {
        return RateLimitCounter.newBuilder().setValue(0L).setStartTimeEpoch(this.clock.now()).build();
    }
}
