package unnamed;

import kotlin.jvm.internal.Ref;

/**
 * Runs providers for ProviderInvoker: a definition's provider is handed what the ref holds, and
 * what it gives is kept in the ref for the next call.
 */
public class ProviderHost {
    public static Object invokeProvider(ProviderHost host, ProviderDefinition definition, Ref.ObjectRef ref) {
        Object value = definition.provide(host, ref.element);
        ref.element = value;
        return value;
    }
}
