package unnamed;

/** A task handed to a {@link PrimaryValue} to run. */
public interface QueuedTask {
}
