package unnamed;

/** Whether a call session is enabled (CallSessionState.status). */
public enum SessionStatus {
    ENABLED,
    DISABLED
}
