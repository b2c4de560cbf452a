/*
 * Adapts ProviderHost.invokeProvider to a no-argument Function0 by capturing host, definition and
 * ref. Every invoke() repeats the call with those same three values and shares the one ObjectRef.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

public class ProviderInvoker implements Function0 {
    public final ProviderHost host;
    public final ProviderDefinition definition;
    public final ObjectRef ref;

    public ProviderInvoker(ProviderHost host, ProviderDefinition definition, ObjectRef ref) {
        this.host = host;
        this.definition = definition;
        this.ref = ref;
    }

    @Override
    public Object invoke() {
        return ProviderHost.invokeProvider(this.host, this.definition, this.ref);
    }
}
