package unnamed;

/** Operations on Firebase messaging. */
public final class MessagingOperations {
    private MessagingOperations() {
    }

    /** One operation, holding what it runs on. */
    public interface Operation {
    }
}
