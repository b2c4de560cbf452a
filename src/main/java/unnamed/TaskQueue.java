package unnamed;

public interface TaskQueue {
    void execute(Runnable runnable);

    void reset();
}
