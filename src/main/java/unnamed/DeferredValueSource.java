package unnamed;

import kotlin.jvm.functions.Function0;

/** Produces a value on each call to {@link #produce}. */
public final class DeferredValueSource {
    public final Function0 producer;

    public DeferredValueSource(Function0 producer) {
        this.producer = producer;
    }

    public static Object produce(DeferredValueSource source) {
        return source.producer.invoke();
    }
}
