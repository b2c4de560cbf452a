package unnamed;

import java.util.List;

/** A chain step over all of the given futures (FutureChainBuilder.allOf); its last argument, passed as null, is not kept. */
public final class AllOfFuture {
    public final FutureChainBuilder builder;
    public final Object callUri;
    public final List<Session> futures;

    public AllOfFuture(FutureChainBuilder builder, Object callUri, List<Session> futures, Object unused) {
        this.builder = builder;
        this.callUri = callUri;
        this.futures = futures;
    }
}
