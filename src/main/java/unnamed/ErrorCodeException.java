package unnamed;

public final class ErrorCodeException extends RuntimeException {

    private final int code;

    public ErrorCodeException(int errCode, String str) {
        code = 1;
    }

    public final int getCode() {
        return code;
    }
}
