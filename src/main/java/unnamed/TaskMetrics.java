package unnamed;

/** The metrics a task callback starts with. */
public interface TaskMetrics {
}
