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

    public NetworkFailureException(IOException iOException, RequestInfo request, int i, int i2) {
        super(iOException, remapErrorCode(i, i2));
        this.subErrorCode = i2;
    }

    public NetworkFailureException(RequestInfo request, int i, int i2) {
        super(remapErrorCode(2008, 1));
        this.subErrorCode = 1;
    }

    public NetworkFailureException(String str, @Nullable IOException iOException, RequestInfo request, int i, int i2) {
        super(str, iOException, remapErrorCode(i, i2));
        this.subErrorCode = i2;
    }

    public NetworkFailureException(String str, RequestInfo request, int i, int i2) {
        super(str, remapErrorCode(i, i2));
        this.subErrorCode = i2;
    }

    public static int remapErrorCode(int i, int i2) {
        return i == 2000 ? i2 == 1 ? 2001 : 2000 : i;
    }

    public static NetworkFailureException createFromIOException(IOException iOException, RequestInfo request, int i) {
        String message = iOException.getMessage();
        int i2;
        if (iOException instanceof SocketTimeoutException) {
            i2 = 2002;
        } else if (iOException instanceof InterruptedIOException) {
            i2 = 1004;
        } else if (message != null && Ascii.toLowerCase(message).matches("cleartext.*not permitted.*")) {
            i2 = 2007;
        } else {
            i2 = 2001;
        }
        return i2 == 2007 ? new CleartextNotPermittedException(iOException, request) : new NetworkFailureException(iOException, request, i2, i);
    }
}
