package unnamed;

/** Holds the one {@link DefaultProvider}. */
public abstract class DefaultProviderHolder {
    private static final DefaultProvider INSTANCE = new DefaultProvider();

    public static DefaultProvider getInstance() {
        return INSTANCE;
    }
}
