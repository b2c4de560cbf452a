package unnamed;

import com.google.protobuf.Internal;

/** ProtoConfig2's field infos: getVerifier() is its enum field's verifier (see EnumNumberVerifier). */
public final class FieldInfos {
    private static final Internal.EnumVerifier VERIFIER = new EnumNumberVerifier();

    public static Internal.EnumVerifier getVerifier() {
        return VERIFIER;
    }
}
