package unnamed;

/** Reads a box. */
public interface BoxReader {
}
