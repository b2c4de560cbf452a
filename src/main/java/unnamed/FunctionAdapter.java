package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} that delegates to {@link DeferredValueSource#produce(DeferredValueSource)}.
 */
public class FunctionAdapter implements Function0 {
    
    /**
     * Passed unchanged to the static produce call on every invoke; nothing is cached between
     * calls.
     */
    public final DeferredValueSource source;
    
    /**
     * Creates a new FunctionAdapter wrapping the specified source.
     *
     * @param source source that provides the value
     */
    public FunctionAdapter(DeferredValueSource source) {
        this.source = source;
    }
    
    /**
     * Returns the value produced for the wrapped source.
     *
     * @return Object value produced for the wrapped source
     */
    @Override
    public Object invoke() {
        // Each invoke calls produce again, so the value may be recomputed per call.
        return DeferredValueSource.produce(source);
    }
}
