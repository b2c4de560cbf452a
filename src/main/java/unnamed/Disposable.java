package unnamed;

/** A resource that can be disposed of. */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
