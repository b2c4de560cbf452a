package unnamed;

/** The session ClientSessionFactory makes: it belongs to its scope. */
public final class ClientSessionImpl implements ClientSession {
    public final ClientScope scope;

    public ClientSessionImpl(ClientScope scope) {
        this.scope = scope;
    }
}
