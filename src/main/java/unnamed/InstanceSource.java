package unnamed;

/** Provides a value (ComponentFactory's providers). */
public interface InstanceSource {
    Object get();
}
