package unnamed;

/** What a PendingRequest's task gives. */
public interface RequestResult {
}
