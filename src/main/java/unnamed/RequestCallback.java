package unnamed;

/** Told of the outcome of an ad request (RequestHandler.execute). */
public interface RequestCallback {
}
