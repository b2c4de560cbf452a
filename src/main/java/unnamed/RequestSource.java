package unnamed;

/** The source a {@link DefaultRequest} failure is built from. */
public interface RequestSource {
}
