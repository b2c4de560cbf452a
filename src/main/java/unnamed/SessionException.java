package unnamed;

/** A session that could not start, with its error code (-1: another session is still running). */
public class SessionException extends Exception {
    public final int errorCode;

    public SessionException(int errorCode) {
        super("Session error " + errorCode);
        this.errorCode = errorCode;
    }
}
