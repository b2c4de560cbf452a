package unnamed;

/** A job that suspends while it runs. */
public interface SuspendJob {
}
