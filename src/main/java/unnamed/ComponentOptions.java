package unnamed;

/** Options shared by the components that {@link ComponentCache} makes. */
public final class ComponentOptions {
}
