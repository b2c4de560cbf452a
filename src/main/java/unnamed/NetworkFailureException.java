/*
 * DataSourceException for network I/O failures that keeps the caller's type as subErrorCode and
 * passes a remapped error code to the superclass. createFromIOException sorts an IOException into
 * a PlaybackException code by its class and message. For the cleartext case it returns a
 * CleartextNotPermittedException instead.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException;

import com.google.common.base.Ascii;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkFailureException extends DataSourceException {
    public final int subErrorCode;

    public NetworkFailureException(IOException iOException, RequestInfo request, int errorCode, int type) {
        super(iOException, remapErrorCode(errorCode, type));
        this.subErrorCode = type;
    }

    public NetworkFailureException(RequestInfo request, int errorCode, int type) {
        super(remapErrorCode(errorCode, type));
        this.subErrorCode = type;
    }

    public NetworkFailureException(String message, @Nullable IOException iOException, RequestInfo request, int errorCode, int type) {
        super(message, iOException, remapErrorCode(errorCode, type));
        this.subErrorCode = type;
    }

    public NetworkFailureException(String message, RequestInfo request, int errorCode, int type) {
        super(message, remapErrorCode(errorCode, type));
        this.subErrorCode = type;
    }

    public static int remapErrorCode(int errorCode, int type) {
        // Only ERROR_CODE_IO_UNSPECIFIED is changed: with TYPE_OPEN it becomes
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, and with any other type it stays unspecified.
        // For example (UNSPECIFIED, TYPE_OPEN) gives CONNECTION_FAILED, while any other code
        // passes through unchanged.
        return errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED ? type == HttpDataSourceException.TYPE_OPEN ? PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED : PlaybackException.ERROR_CODE_IO_UNSPECIFIED : errorCode;
    }

    public static NetworkFailureException createFromIOException(IOException iOException, RequestInfo request, int type) {
        String message = iOException.getMessage();
        int errorCode;
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first or a timeout would never be reported as one.
        if (iOException instanceof SocketTimeoutException) {
            errorCode = PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
        } else if (iOException instanceof InterruptedIOException) {
            errorCode = PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK;
        } else if (message != null && Ascii.toLowerCase(message).matches("cleartext.*not permitted.*")) {
            errorCode = PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED;
        } else {
            errorCode = PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
        }
        // The cleartext exception is built from the IOException and request alone, so the type is
        // not passed on in that case.
        return errorCode == PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED ? new CleartextNotPermittedException(iOException, request) : new NetworkFailureException(iOException, request, errorCode, type);
    }
}
