package unnamed;

public class ThrottledRefresher {
    public static final ct9 DEFAULT_STATE = ct9.T();
    public xb7 state = xb7.g();
    public final lm9 repository;
    public final an1 clock;

    public ThrottledRefresher(lm9 repository, an1 clock) {
        this.repository = repository;
        this.clock = clock;
    }

    public static h02 applyFetchIfNeeded(ThrottledRefresher refresher, xs9 limit, ct9 limits) {
        return refresher.fetchIfNeeded(limit, limits);
    }

    public static boolean applyNeedsRefresh(ThrottledRefresher refresher, xs9 limit, bt9 counter) {
        return refresher.needsRefresh(limit, counter);
    }

    public static ct9 applyUpdateWithRequest(ct9 limits, xs9 limit, bt9 counter) {
        return updateWithRequest(limits, limit, counter);
    }

    public static bt9 applyNewRequest(ThrottledRefresher refresher, xs9 limit, ct9 limits) {
        return refresher.newRequest(limit, limits);
    }

    public static void applyOnError(ThrottledRefresher refresher, Throwable e) {
        refresher.onError(e);
    }

    public static h02 applyPersistDeferred(ThrottledRefresher refresher, ct9 limits) {
        return refresher.persistDeferred(limits);
    }

    public static void applyCacheState(ThrottledRefresher refresher, ct9 limits) {
        refresher.cacheState(limits);
    }

    public static boolean applyIsNotExpired(ThrottledRefresher refresher, xs9 limit, bt9 counter) {
        return refresher.isNotExpired(limit, counter);
    }

    public static bt9 bumpCount(bt9 counter) {
        return (bt9) bt9.a0(counter).u().w(counter.Y() + 1L).l();
    }

    public static ct9 updateWithRequest(ct9 limits, xs9 limit, bt9 counter) {
        bt9 bumped = bumpCount(counter);
        return (ct9) ct9.Y(limits).u(limit.c(), bumped).l();
    }

    public final void clearState() {
        this.state = xb7.g();
    }

    public final xb7 loadState() {
        return this.state.x(this.repository.e(ct9.Z()).f(stored -> applyCacheState(this, (ct9) stored)))
                .e(error -> applyOnError(this, (Throwable) error));
    }

    public tz1 fetch(xs9 limit) {
        return loadState().c(DEFAULT_STATE).j(stored -> applyFetchIfNeeded(this, limit, (ct9) stored));
    }

    public final void cacheState(ct9 limits) {
        this.state = xb7.n(limits);
    }

    public final boolean isExpired(bt9 counter, xs9 limit) {
        return this.clock.a() - counter.X() > limit.d();
    }

    public i3b observe(xs9 limit) {
        return loadState().x(xb7.n(ct9.T())).o(stored -> applyNewRequest(this, limit, (ct9) stored))
                .h(counter -> applyNeedsRefresh(this, limit, (bt9) counter)).m();
    }

    public final void onError(Throwable th) {
        clearState();
    }

    public final boolean isNotExpired(xs9 limit, bt9 counter) {
        return !isExpired(counter, limit);
    }

    public final void persist(ct9 limits) {
        cacheState(limits);
    }

    public final h02 persistDeferred(ct9 limits) {
        ThrottledRefresher refresher = this;
        return this.repository.f(limits).g(() -> refresher.persist(limits));
    }

    public final h02 fetchIfNeeded(xs9 limit, ct9 limits) {
        return n48.n(limits.U(limit.c(), currentTime())).f(counter -> applyIsNotExpired(this, limit, (bt9) counter))
                .q(n48.n(currentTime())).o(counter -> applyUpdateWithRequest(limits, limit, (bt9) counter))
                .k(updated -> applyPersistDeferred(this, (ct9) updated));
    }

    public final bt9 newRequest(xs9 limit, ct9 limits) {
        return limits.U(limit.c(), currentTime());
    }

    public final boolean needsRefresh(xs9 limit, bt9 counter) {
        return isExpired(counter, limit) || counter.Y() < limit.b();
    }

    public final bt9 currentTime() {
        return (bt9) bt9.Z().w(0L).v(this.clock.a()).l();
    }
}
