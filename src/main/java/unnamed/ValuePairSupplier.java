/*
 * Combines two providers: each get call fetches one value from each provider and returns them as a
 * Kotlin Pair.
 */
package unnamed;

import kotlin.Pair;

public final class ValuePairSupplier implements Provider7 {
    public final Provider6 primaryProvider;
    public final Provider6 secondaryProvider;

    public ValuePairSupplier(Provider6 primary, Provider6 secondary) {
        this.primaryProvider = primary;
        this.secondaryProvider = secondary;
    }

    @Override // unnamed.Provider7
    public final Object get() {
        // The primary value is fetched before the secondary one; a value of the wrong type throws
        // ClassCastException before the Pair is built.
        PrimaryValue primaryValue = (PrimaryValue) this.primaryProvider.get();
        SecondaryValue secondaryValue = (SecondaryValue) this.secondaryProvider.get();
        return new Pair(primaryValue, secondaryValue);
    }
}
