package unnamed;

/** What a HandlerModule provides a request handler for. */
public interface HandlerRequest {
}
