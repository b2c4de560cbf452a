package unnamed;

/** The marker that ExpirationChecker's constructor takes and drops. */
public interface CheckerToken {
}
