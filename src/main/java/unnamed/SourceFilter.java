package unnamed;

/** The filter type that MapBackedSource.createFilter returns; nothing is called on it. */
public interface SourceFilter {
}
