package unnamed;

/** A session: its id and token, null where no one set them. */
public final class SessionImpl implements Session {
    public final String sessionId;
    public final String sessionToken;
    public final Object extra;

    public SessionImpl() {
        this(null, null, null);
    }

    public SessionImpl(String sessionId, String sessionToken, Object extra) {
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
        this.extra = extra;
    }
}
