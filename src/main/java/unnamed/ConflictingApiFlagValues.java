package unnamed;

/** The measurement flag that ConflictingApiFlag reads (the served measurement SDK no longer holds it). */
public interface ConflictingApiFlagValues {
    boolean removeConflictingFirstPartyApis();
}
