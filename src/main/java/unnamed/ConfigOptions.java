package unnamed;

/** The options that a ReadOnlyConfig holds. */
public interface ConfigOptions {
}
