package unnamed;

/**
 * {@link TokenProvider} holding a fixed string token.
 */
public final class AuthToken implements TokenProvider {
    
    /**
     * The token value.
     */
    public final String token;

    /**
     * Constructs a new AuthToken with the specified token value.
     *
     * @param token The token value
     */
    public AuthToken(String token) {
        // Stored as given; a null token is accepted and returned unchanged by getToken.
        this.token = token;
    }

    /**
     * Gets the token value.
     *
     * @return The token value
     */
    @Override
    public String getToken() {
        // Returns the same value on every call, so the token never refreshes.
        return this.token;
    }
}
