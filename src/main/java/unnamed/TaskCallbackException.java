package unnamed;

/** Thrown by a task callback that cannot take an error. */
public class TaskCallbackException extends Exception {
}
