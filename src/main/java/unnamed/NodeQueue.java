package unnamed;

/** A queue of waiting threads and listeners, whose head, tail and state an {@link AbstractNodeUpdater} sets. */
public interface NodeQueue {
}
