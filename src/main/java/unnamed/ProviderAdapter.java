package unnamed;

import javax.inject.Provider;

/** Hands a javax.inject Provider on as a ValueProvider. */
public final class ProviderAdapter {
    public static ValueProvider adapt(Provider provider) {
        return provider::get;
    }
}
