/*
 * Provider that, on each get, takes the WrappedClient from the source provider and wraps it in a
 * new ClientWrapper that uses the AdExecutors.DEFAULT executor.
 */
package unnamed;

public final class ClockedProvider implements Provider7 {
    public final Provider6 source;

    public ClockedProvider(Provider6 source, Provider6 factory) {
        this.source = source;
    }

    @Override
    public final Object get() {
        WrappedClient base = (WrappedClient) source.get();
        java.util.concurrent.Executor executor = AdExecutors.DEFAULT;
        return new ClientWrapper(base, executor);
    }
}
