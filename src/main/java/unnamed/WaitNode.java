package unnamed;

/** A thread waiting in a {@link NodeQueue}. */
public interface WaitNode {
}
