package unnamed;

/** A built client. */
public interface BuiltClient {
}
