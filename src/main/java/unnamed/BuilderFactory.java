package unnamed;

/** Makes a new builder of a request's component (RequestHandler). */
public interface BuilderFactory {
    RequestHandler.ComponentBuilder newBuilder();
}
