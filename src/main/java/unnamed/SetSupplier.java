/*
 * Supplies the listener set: each get calls ListenerModule.provideListeners with the
 * ListenerSource from the provider and AdExecutors.DEFAULT, and throws NullPointerException if the
 * result is null.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier implements LazySupplier {
    public final Provider6 source;

    public SetSupplier(ListenerModule scope, Provider6 setProvider, Provider6 repoProvider) {
        this.source = setProvider;
    }

    @Override
    public final Object get() {
        Set lazySet = ListenerModule.provideListeners((ListenerSource) this.source.get(), AdExecutors.DEFAULT);
        com.google.common.base.Preconditions.checkNotNull(lazySet);
        return (Set)lazySet;
    }
}
