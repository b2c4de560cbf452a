package unnamed;

/** The owner that a ReadOnlyConfig is made for. */
public interface ConfigOwner {
}
