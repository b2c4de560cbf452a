package unnamed;

/** Takes the value that an {@link OwnedTask} computed for it. */
public interface TaskOwner {
    void completeWith(Object value);
}
