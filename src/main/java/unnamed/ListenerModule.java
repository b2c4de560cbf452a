package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

/** SetSupplier's module: binds its listener to the executor it is called on, as a one-listener set. */
public final class ListenerModule {
    public static Set<ClientWrapper> provideListeners(ListenerSource listener, Executor executor) {
        return Collections.singleton(new ClientWrapper(listener, executor));
    }
}
