/*
 * Holds one DefaultProvider, created at class load, that getInstance returns.
 */
package unnamed;

public abstract class ProviderHolder {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    public static DefaultProvider getInstance() {
        return INSTANCE;
    }
}
