/*
 * Unchecked exception carrying a message plus an integer code readable through getCode.
 */
package unnamed;

public final class ErrorCodeException extends RuntimeException {

    private final int code;

    public ErrorCodeException(int errCode, String str) {
        super(str);
        code = errCode;
    }

    public final int getCode() {
        return code;
    }
}
