/*
 * A NullPointerException subtype, so handlers that catch NullPointerException also catch it; the
 * message is optional.
 */
package unnamed;

public class MissingValueException extends NullPointerException {
    public MissingValueException() {
    }

    public MissingValueException(String message) {
        super(message);
    }
}
