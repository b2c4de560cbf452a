/*
 * Unchecked exception with the four usual constructor forms, each passed straight to
 * RuntimeException.
 */
package unnamed;

public final class UnhandledStateException extends RuntimeException {

    public UnhandledStateException() {
        super();
    }

    public UnhandledStateException(Throwable cause) {
        super(cause);
    }

    public UnhandledStateException(String detailMessage) {
        super(detailMessage);
    }

    public UnhandledStateException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
