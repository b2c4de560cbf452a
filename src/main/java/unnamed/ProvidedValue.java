package unnamed;

/** The value that {@link DefaultProvider} makes. */
public final class ProvidedValue {
}
