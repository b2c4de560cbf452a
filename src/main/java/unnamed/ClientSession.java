package unnamed;

/** A client's session, made by ClientSessionFactory for a scope. */
public interface ClientSession {
}
