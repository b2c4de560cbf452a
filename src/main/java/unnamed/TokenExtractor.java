/*
 * Reads a TokenProvider's token and throws NullPointerException if it is null, so callers never
 * receive null.
 */
package unnamed;

import com.google.common.base.Preconditions;

public abstract class TokenExtractor implements Provider7 {
    public static String readToken(TokenProvider tokenHolder) {
        String value = tokenHolder.getToken();
        Preconditions.checkNotNull(value);
        return value;
    }
}
