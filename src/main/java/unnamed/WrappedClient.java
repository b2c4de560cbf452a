package unnamed;

/** The client that ClockedProvider wraps; it names no members. */
public interface WrappedClient {
}
