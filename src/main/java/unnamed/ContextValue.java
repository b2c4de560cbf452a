package unnamed;

/** The value that {@link ContextFactory} makes. */
public final class ContextValue {
}
