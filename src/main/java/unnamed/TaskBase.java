package unnamed;

/** Base of {@link AbstractTask}. */
public abstract class TaskBase {
}
