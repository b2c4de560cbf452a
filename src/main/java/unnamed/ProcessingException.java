/*
 * Checked exception with message, cause and no-argument forms.
 */
package unnamed;

public class ProcessingException extends Exception {

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(Throwable cause) {
        super(cause);
    }

    public ProcessingException() {
    }

    /**
     * The context argument is ignored, so the message and cause stay null.
     */
    public ProcessingException(Object context) {
    }
}
