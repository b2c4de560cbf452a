/*
 * Singleton marker with type-based equality: every DefaultMarker equals every other, and all share
 * the class's hash code.
 */
package unnamed;

public final class DefaultMarker extends MarkerBase {
    public static final DefaultMarker INSTANCE = new DefaultMarker();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DefaultMarker;
    }

    @Override
    public int hashCode() {
        return DefaultMarker.class.hashCode();
    }
}
