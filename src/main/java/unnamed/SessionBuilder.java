/*
 * Builds a SessionImpl from two strings set through the RequestBuilder3 setters. setName fills
 * sessionToken and setValue fills sessionId.
 */
package unnamed;

public final class SessionBuilder extends RequestBuilder3 {
    public String sessionId;
    public String sessionToken;

    public SessionBuilder() {
        super();
    }

    @Override  // unnamed.RequestBuilder3
    public final Session build() {
        // Fields never set are passed as null, and the third argument is always null.
        return new SessionImpl(this.sessionId, this.sessionToken, null);
    }

    @Override  // unnamed.RequestBuilder3
    public final RequestBuilder3 setName(String name) {
        this.sessionToken = name;
        return this;
    }

    @Override  // unnamed.RequestBuilder3
    public final RequestBuilder3 setValue(String value) {
        this.sessionId = value;
        return this;
    }
}
