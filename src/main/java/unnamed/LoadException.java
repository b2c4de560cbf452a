package unnamed;

/** A load failed, with its error code. */
public class LoadException extends Exception {
    public final int errorCode;

    public LoadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
