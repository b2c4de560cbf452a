package unnamed;

/** The format a KeyFactory makes a key of; it names no members. */
public interface KeyFormat {
}
