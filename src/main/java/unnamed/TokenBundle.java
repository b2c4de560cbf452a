/*
 * The three parts are fixed at construction in public final fields; the constructor stores them
 * without checking for null.
 */
package unnamed;

/** A token with its key and signature. */
public final class TokenBundle {
    public final TokenSource token;
    public final KeySource key;
    public final SignatureSource signature;

    public TokenBundle(TokenSource token, KeySource key, SignatureSource signature) {
        this.token = token;
        this.key = key;
        this.signature = signature;
    }
}
