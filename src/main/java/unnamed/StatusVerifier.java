package unnamed;

/** Verifier of ConfigMessage's status enum (see EnumNumberVerifier). */
public final class StatusVerifier extends EnumNumberVerifier {
    public static final StatusVerifier INSTANCE = new StatusVerifier();
}
