package unnamed;

/** Holds a service. */
public interface ServiceHolder {
}
