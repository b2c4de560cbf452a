package unnamed;

/** What a {@link RequestBuilder2} builds. */
public interface AdConfigResult {
}
