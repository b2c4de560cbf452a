package unnamed;

public abstract class TokenExtractor implements Provider7 {
    public static String readToken(TokenHolder tokenHolder) {
        String value = tokenHolder.getToken();
        Preconditions2.checkNotNull(value);
        return value;
    }
}
