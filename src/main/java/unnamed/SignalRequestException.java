package unnamed;

/** Why an ad's signals could not be had from the remote ads service: its error code. */
public final class SignalRequestException extends Exception {
    public final int errorCode;

    public SignalRequestException(int errorCode) {
        super("Signal request failed with code " + errorCode);
        this.errorCode = errorCode;
    }
}
