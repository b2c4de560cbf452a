package unnamed;

/** The third parameter of PrimitiveEntry's and KeyFactory2's constructors, which they ignore; nothing makes one. */
public final class KeyParams {
    private KeyParams() {
    }
}
