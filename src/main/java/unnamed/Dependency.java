package unnamed;

/** A dependency that {@link DependencyWrapper} holds. */
public final class Dependency {
}
