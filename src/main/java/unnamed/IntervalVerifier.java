package unnamed;

/** Verifier of ConfigSettings' interval enum (see EnumNumberVerifier). */
public final class IntervalVerifier extends EnumNumberVerifier {
    public static final IntervalVerifier INSTANCE = new IntervalVerifier();
}
