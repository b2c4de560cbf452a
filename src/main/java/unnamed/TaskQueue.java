package unnamed;

public interface TaskQueue {
    void execute(Runnable runnable);

    void reset();

    /** A task run on a queue: the base of {@link AbstractTaskHolder}. */
    abstract class Task {
    }
}
