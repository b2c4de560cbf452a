package unnamed;

/** A service callback. */
public interface ServiceCallback {
}
