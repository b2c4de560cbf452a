/*
 * Holds one Dependency in a final field set at construction.
 */
package unnamed;

/** Holds a {@link Dependency}. */
public final class DependencyWrapper {
    public final Dependency dependency;

    public DependencyWrapper(Dependency dependency) {
        this.dependency = dependency;
    }
}
