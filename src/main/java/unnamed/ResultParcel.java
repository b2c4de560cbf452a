package unnamed;

/** The result ClientCallbacks.onResultParcel gets; it names no members. */
public interface ResultParcel {
}
