package unnamed;

/** Takes a Bundle (as an Object) and writes into it. */
public interface BundleConsumer {
    void accept(Object bundle);
}
