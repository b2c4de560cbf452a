package unnamed;

/** Where a JSON result comes from. */
public final class JsonSource {
}
