package unnamed;

/** The handler that a ReadOnlyConfig holds. */
public interface ConfigHandler {
}
