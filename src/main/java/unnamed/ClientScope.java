package unnamed;

/** The scope that a client session (ClientSessionFactory) runs in. */
public interface ClientScope {
}
