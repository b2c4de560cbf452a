package unnamed;

/** A tracked item. */
public interface TrackedItem {
}
