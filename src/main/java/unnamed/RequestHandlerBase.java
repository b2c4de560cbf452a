package unnamed;

import android.os.Bundle;

/** Runs an ad request (RequestHandler): from the request's info, extras and settings, it gives the session the load runs in. */
public abstract class RequestHandlerBase {
    public abstract Session execute(AdRequestInfo request, Bundle additionalData, Config config, RequestCallback callback);
}
