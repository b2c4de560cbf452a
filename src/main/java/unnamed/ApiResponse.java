package unnamed;

/** A response of the API, as a ResponseCallback receives it (no file reads its members). */
public interface ApiResponse {
}
