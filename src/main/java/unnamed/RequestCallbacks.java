package unnamed;

/** A request's callback with the settings and the listener it runs with (RequestHandler sets it on the request). */
public final class RequestCallbacks {
    public final RequestCallback callback;
    public final Config config;
    public final RequestListener listener;

    public RequestCallbacks(RequestCallback callback, Config config, RequestListener listener) {
        this.callback = callback;
        this.config = config;
        this.listener = listener;
    }
}
