package unnamed;

/** The listener that a ReadOnlyConfig holds. */
public interface ConfigListener {
}
