package unnamed;

/** Base of the handlers told when a job completes ({@link CompletionHandler}). */
public interface InternalHandler {
}
