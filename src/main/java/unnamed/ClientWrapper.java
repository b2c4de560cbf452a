package unnamed;

import java.util.concurrent.Executor;

/** A client or listener with the executor it runs on (ClockedProvider, ListenerModule). */
public final class ClientWrapper {
    public final Object client;
    public final Executor executor;

    public ClientWrapper(Object client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }
}
