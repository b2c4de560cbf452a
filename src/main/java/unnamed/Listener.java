package unnamed;

/** The callback a {@link RequestBuilder2} request reports to. */
public interface Listener {
}
