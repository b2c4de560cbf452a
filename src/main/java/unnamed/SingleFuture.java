package unnamed;

import java.util.List;

/**
 * A chain step over one future (FutureChainBuilder.singleOf): the future it starts from, the
 * futures it waits on and the future it gives. The third and last arguments, passed as null, are
 * not kept.
 */
public final class SingleFuture {
    public final FutureChainBuilder builder;
    public final Object callUri;
    public final Session input;
    public final List<Session> inputs;
    public final Session output;

    public SingleFuture(FutureChainBuilder builder, Object callUri, Object unused, Session input, List<Session> inputs, Session output, Object unused2) {
        this.builder = builder;
        this.callUri = callUri;
        this.input = input;
        this.inputs = inputs;
        this.output = output;
    }
}
