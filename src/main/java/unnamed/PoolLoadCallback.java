package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Takes an AdPool load's outcome: the load is over; a loaded item is queued (the delay starts over),
 * a failure retries later with a longer delay.
 */
public final class PoolLoadCallback implements FutureCallback {
    private final AdPool pool;

    public PoolLoadCallback(AdPool pool) {
        this.pool = pool;
    }

    @Override
    public void onSuccess(Object result) {
        AdPool.getLoading(pool).set(false);
        AdPool.getBackoff(pool).reset();
        AdPool.enqueueItem(pool, result);
    }

    @Override
    public void onFailure(Throwable failure) {
        AdPool.getLoading(pool).set(false);
        AdPool.forwardSchedule(pool, true);
    }
}
