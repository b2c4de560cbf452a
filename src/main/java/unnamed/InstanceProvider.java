package unnamed;

/** Provides a value. */
public interface InstanceProvider {
    Object get();
}
