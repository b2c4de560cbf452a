package unnamed;

/** Runs queued tasks. */
public interface PrimaryValue {
    void execute(QueuedTask task);
}
