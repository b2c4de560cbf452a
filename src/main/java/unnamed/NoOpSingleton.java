package unnamed;

/**
 * Shared stateless AgeInfo instance.
 */
public final class NoOpSingleton implements AgeInfo {

    public static final NoOpSingleton INSTANCE = new NoOpSingleton();
}
