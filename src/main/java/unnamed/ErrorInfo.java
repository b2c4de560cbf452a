package unnamed;

/**
 * Holds an error message together with its description and toast icon (CmsRepository.mapError).
 */
public final class ErrorInfo {
    
    /**
     * The error message.
     */
    public final String message;
    
    /**
     * The short description shown under the message, or null.
     */
    public final String desc;

    /**
     * The toast's icon, or null for the default.
     */
    public final Integer icon;

    /**
     * @param message the error message
     * @param desc the short description
     * @param icon the toast's icon
     */
    public ErrorInfo(String message, String desc, Integer icon) {
        this.message = message;
        this.desc = desc;
        this.icon = icon;
    }

    /**
     * The static accessors return the fields unchanged and throw NullPointerException for a null
     * info.
     */
    public static String getDesc(ErrorInfo info) {
        return info.desc;
    }

    public static String getMessage(ErrorInfo info) {
        return info.message;
    }
}
