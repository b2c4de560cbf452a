package unnamed;

/** Appends values to a Bundle (given as an Object). */
public interface BundleAppender {
    void append(Object bundle);
}
