package unnamed;

/** What a client stub is built with. */
public interface StubContext {
}
