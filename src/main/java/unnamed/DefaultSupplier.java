/*
 * Returns a new DefaultFetcher on every get call; nothing is cached or shared.
 */
package unnamed;

public final class DefaultSupplier implements InstanceFactory {
    public static DefaultFetcher createDefault() {
        return new DefaultFetcher();
    }

    @Override
    public final Object get() {
        return createDefault();
    }
}
