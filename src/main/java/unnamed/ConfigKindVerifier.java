package unnamed;

/** Verifier of ProtoConfig's kind enum (see EnumNumberVerifier). */
public final class ConfigKindVerifier extends EnumNumberVerifier {
    public static final ConfigKindVerifier INSTANCE = new ConfigKindVerifier();
}
