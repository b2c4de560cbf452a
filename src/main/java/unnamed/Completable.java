package unnamed;

/** Something that completes. */
public interface Completable {
}
