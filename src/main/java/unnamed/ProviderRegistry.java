/*
 * Static registry that keeps the current provider in an AtomicReference, so it can be set and read
 * from any thread; this class never writes fallbackRef.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ProviderRegistry {
    public static final AtomicReference providerRef = new AtomicReference();
    public static final AtomicReference fallbackRef = new AtomicReference();

    static {
        new AtomicBoolean();
    }

    public static void setProvider(RegisteredProvider provider) {
        // Replaces any earlier provider, so the last call wins, and the AtomicReference makes the
        // new value visible to readers on other threads.
        providerRef.set(provider);
    }

    public static Fallback getFallback() {
        Fallback fallback = (Fallback) fallbackRef.get();
        return null;
    }

    public static RegisteredProvider getProvider() {
        // Returns null until setProvider has stored a value.
        return (RegisteredProvider) providerRef.get();
    }
}
