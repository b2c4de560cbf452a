package unnamed;

/** The identifiers that an AdRequestInfo is made with. */
public interface IdentifierInfo {
}
