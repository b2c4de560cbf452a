package unnamed;

/** Where a response came from. */
public final class ResponseSource {
}
