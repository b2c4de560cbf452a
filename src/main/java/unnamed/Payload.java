package unnamed;

/** What a {@link Screen} is handed with a key. */
public interface Payload {
}
