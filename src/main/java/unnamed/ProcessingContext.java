package unnamed;

/** Where a {@link ProcessingException} arose. */
public final class ProcessingContext {
}
