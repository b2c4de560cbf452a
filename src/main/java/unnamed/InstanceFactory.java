package unnamed;

/** Provides an instance. */
public interface InstanceFactory {
    Object get();
}
