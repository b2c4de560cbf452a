package unnamed;

/** Verifier of SettingsMessage's second field enum (see EnumNumberVerifier). */
public final class EnumVerifier extends EnumNumberVerifier {
    public static final EnumVerifier INSTANCE = new EnumVerifier();
}
