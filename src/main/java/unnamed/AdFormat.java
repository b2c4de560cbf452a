package unnamed;

/** The format of the ad a request loads (RequestHandler hands it to the request's component). */
public interface AdFormat {
}
