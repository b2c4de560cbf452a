package unnamed;

/** The kind of engine an {@link OpenSslCipherFactory} is made for. */
public interface EngineKind {
}
