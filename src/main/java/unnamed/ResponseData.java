package unnamed;

/** A response that {@link ResponseProcessor} is handed. */
public final class ResponseData {
}
