package unnamed;

/** The source a {@link DefaultConnector} failure is built from. */
public interface SourceConfig {
}
