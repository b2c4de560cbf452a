package unnamed;

public abstract class ClientSessionFactory {
    public static final ClientSession create(ClientScope clientScope) {
        Intrinsics.i(clientScope, "clientScope");
        // Arguments 2 and null leave the remaining constructor parameters at their defaults.
        return new ClientSessionImpl(clientScope, null, 2, null);
    }
}
