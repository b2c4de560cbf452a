package unnamed;

import com.google.common.util.concurrent.ForwardingListenableFuture;

/**
 * The ads SDK's future helper as FutureChainBuilder calls it (the SDK's futures are the files'
 * Session): immediateFuture gives a Session already done with the value, Guava's immediate future.
 */
public final class Futures {
    public static Session immediateFuture(Object value) {
        return new DoneSession(value);
    }

    static final class DoneSession extends ForwardingListenableFuture.SimpleForwardingListenableFuture<Object> implements Session {
        DoneSession(Object value) {
            super(com.google.common.util.concurrent.Futures.immediateFuture(value));
        }
    }
}
