/*
 * Network failure raised for an HTTP response; it keeps the numeric response code in a field.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

public final class HttpResponseException extends NetworkFailureException {
    public final int responseCode;
    public HttpResponseException(int responseCode, @Nullable String message, @Nullable IOException cause, Map headers, RequestInfo request, byte[] responseBody) {
        // The message is built from the code, e.g. 404 gives "Response code: 404"; message,
        // headers and responseBody are neither passed on nor stored.
        super(new StringBuilder("Response code: ").append(responseCode).toString(), cause, request, 2004, 1);
        this.responseCode = responseCode;
    }
}
