package unnamed;

/** The priority an executor's threads run at. */
public interface ThreadPriority {
}
