/*
 * Adapts a Resolver to Kotlin's Function0, so each invoke calls resolve on the held resolver and
 * returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DeferredCall implements Function0 {
    public final Resolver target;

    public DeferredCall(Resolver resolver) {
        this.target = resolver;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return target.resolve();
    }
}
