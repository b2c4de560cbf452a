// Stand-in for an Open Measurement SDK ad session (not served by any registry): its id and the
// publisher its state goes to. The SessionRegistry stand-in holds none.
package unnamed;

public final class TrackedSession {
    private final String id;
    private final SessionPublisher publisher;

    public TrackedSession(String id, SessionPublisher publisher) {
        this.id = id;
        this.publisher = publisher;
    }

    public String getId() {
        return id;
    }

    public SessionPublisher getPublisher() {
        return publisher;
    }
}
