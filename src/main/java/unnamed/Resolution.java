package unnamed;

/** The result of a resolution. */
public interface Resolution {
}
