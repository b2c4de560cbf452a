package unnamed;

/** The listener a FutureChainBuilder tells of its chains; it names no members. */
public interface FutureListener {
}
