package unnamed;

/** The result a {@link RequestTransformer} makes of a response. */
public interface ParsedResult {
}
