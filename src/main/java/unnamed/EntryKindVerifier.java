package unnamed;

/** Verifier of ProtoConfig's entry kind enum (see EnumNumberVerifier). */
public final class EntryKindVerifier extends EnumNumberVerifier {
    public static final EntryKindVerifier INSTANCE = new EntryKindVerifier();
}
