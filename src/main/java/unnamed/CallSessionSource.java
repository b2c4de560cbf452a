package unnamed;

/** What a CallSession answers: its session's status, and the lock its entries are kept under (have). */
public interface CallSessionSource {
    SessionStatus getStatus();

    Object have();
}
