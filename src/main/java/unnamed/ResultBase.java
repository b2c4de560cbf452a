package unnamed;

/** A result. */
public interface ResultBase {
}
