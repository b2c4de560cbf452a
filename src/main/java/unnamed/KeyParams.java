package unnamed;

/** The third parameter of PrimitiveEntry's constructor, which it ignores; nothing makes one. */
public final class KeyParams {
    private KeyParams() {
    }
}
