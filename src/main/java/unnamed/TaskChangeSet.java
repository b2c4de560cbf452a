package unnamed;

/** The changes a task callback starts to apply. */
public interface TaskChangeSet {
}
