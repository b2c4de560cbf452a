/*
 * Pairs a default holder with a wrapper around that same instance; primary must be declared first
 * so it is initialized before secondary wraps it.
 */
package unnamed;

public final class HolderPair {
    public final DefaultHolder primary = new DefaultHolder();
    public final WrappedHolder secondary = new WrappedHolder(primary);

    public final Holder getSecondary() {
        return this.secondary;
    }

    public final Holder getPrimary() {
        return this.primary;
    }
}
