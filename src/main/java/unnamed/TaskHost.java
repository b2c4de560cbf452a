package unnamed;

/** Runs a task it is handed. */
public interface TaskHost {
    void runTask(Runnable task);
}
