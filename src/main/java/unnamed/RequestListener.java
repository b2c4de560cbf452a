package unnamed;

/** Listens to a request's load (RequestHandler hands it on with the request's callback). */
public interface RequestListener {
}
