package unnamed;

/** Gives an auth token. */
public interface TokenProvider {
    String getToken();
}
