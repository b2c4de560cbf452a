package unnamed;

import java.util.concurrent.Executor;

/** What ClockedProvider builds: a client with the executor it runs on. */
public final class ClientWrapper {
    public final WrappedClient client;
    public final Executor executor;

    public ClientWrapper(WrappedClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }
}
