package unnamed;

/** The connected API client a {@link CallTaskBase} runs on. */
public final class ClientContext {
    private final Object client;

    public ClientContext(Object client) {
        this.client = client;
    }

    public Object getClient() {
        return client;
    }
}
