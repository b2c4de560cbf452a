package unnamed;

/** A handler attached to an event source, told of the cause when the event occurs. */
public abstract class EventHandlerNode {
    /** Whether the handler runs when the source is cancelled, not only when it completes. */
    public abstract boolean runsOnCancel();

    public abstract void handle(Throwable cause);
}
