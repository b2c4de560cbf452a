/*
 * Declares abstract compare-and-set operations on a NodeQueue's head, tail and state, plus
 * per-node setHead and unparkWaiter; the constructor ignores its marker and leaves all behaviour
 * to subclasses.
 */
package unnamed;

public abstract class AbstractNodeUpdater {
    public abstract void setHead(WaitNode node, WaitNode next);

    public abstract void unparkWaiter(WaitNode node, Thread thread);

    public AbstractNodeUpdater(AccessMarker marker) {
    }

    public abstract boolean compareAndSetHead(NodeQueue queue, ListenerNode expected, ListenerNode update);

    public abstract boolean compareAndSetState(NodeQueue queue, Object expected, Object update);

    public abstract boolean compareAndSetTail(NodeQueue queue, WaitNode expected, WaitNode update);
}
