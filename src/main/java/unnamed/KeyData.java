package unnamed;

/** A key a KeyFactory makes; it names no members. */
public interface KeyData {
}
