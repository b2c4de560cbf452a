package unnamed;

/** What a task callback starts from. */
public interface TaskInput {
}
