package unnamed;

/** A response as it came, before a {@link RequestTransformer} reads it. */
public interface RawResponse {
}
