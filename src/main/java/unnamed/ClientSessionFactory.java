/*
 * Builds a new ClientSessionImpl for the given scope after passing the scope to Intrinsics.i.
 */
package unnamed;

public abstract class ClientSessionFactory {
    public static final ClientSession create(ClientScope clientScope) {
        Intrinsics.i(clientScope, "clientScope");
        return new ClientSessionImpl(clientScope);
    }
}
