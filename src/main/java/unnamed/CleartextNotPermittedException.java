package unnamed;

import java.io.IOException;

/** A request over cleartext HTTP that the platform's network security config forbids (code 2007). */
public final class CleartextNotPermittedException extends NetworkFailureException {
    public CleartextNotPermittedException(IOException cause, RequestInfo request) {
        super("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", cause, request, 2007, 1);
    }
}
