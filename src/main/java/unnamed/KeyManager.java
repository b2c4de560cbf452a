package unnamed;

/** The key manager a KeyFactory serves; it names no members. */
public interface KeyManager {
}
