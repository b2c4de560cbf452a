package unnamed;

/** A listener in a {@link NodeQueue}. */
public interface ListenerNode {
}
