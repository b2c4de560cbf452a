package unnamed;

/** The ad response source that ExecutorTimeoutFactory times out; it names no members. */
public interface AdResponseSource {
}
