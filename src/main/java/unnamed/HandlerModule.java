package unnamed;

/** The module that provides the request handler for a request (RequestHandlerFactory). */
public interface HandlerModule {
    Object provide(HandlerRequest request);
}
