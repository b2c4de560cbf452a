package unnamed;

/** An ads task logger: verbose, info, warning and error lines for a task named by its LogKey. */
public interface TaskEventLogger {
    void logInfo(LogKey key, String msg);

    void logVerbose(LogKey key, String msg);

    void logWarning(LogKey key, String msg);

    void logError(LogKey key, String msg, Throwable throwable);
}
