package unnamed;

/**
 * Holds an error message together with its exception.
 */
public final class ErrorInfo {
    
    /**
     * The error message.
     */
    public final String message;
    
    /**
     * The exception describing the error.
     */
    public final ProcessingException error;

    /**
     * @param message the error message
     * @param error the exception describing the error
     * @param marker unused
     */
    public ErrorInfo(String message, ProcessingException error, Object marker) {
        // The marker argument is ignored.
        this.message = message;
        this.error = error;
    }

    /**
     * The static accessors return the fields unchanged and throw NullPointerException for a null
     * info.
     */
    public static ProcessingException getError(ErrorInfo info) {
        return info.error;
    }

    public static String getMessage(ErrorInfo info) {
        return info.message;
    }
}
