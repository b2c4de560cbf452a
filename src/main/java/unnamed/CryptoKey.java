package unnamed;

/** A key. */
public interface CryptoKey {
}
