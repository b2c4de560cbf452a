package unnamed;

import java.security.GeneralSecurityException;

public final class AesKeyFactory implements KeyCreator {

    @Override
    public final KeyData createKey(KeyParameters keyParameters, Integer idRequirement) throws GeneralSecurityException {
        AesKeyParameters parameters = (AesKeyParameters) keyParameters;
        PrimitiveEntry primitiveEntry = AesKeyRegistry.primitiveEntry;
        // Only 16- or 32-byte keys are accepted, and any other size throws before random bytes are
        // generated.
        if (parameters.getKeySizeBytes() == 16 || parameters.getKeySizeBytes() == 32) {
            AesKeyBuilder builder = new AesKeyBuilder(null);
            builder.setParameters(parameters);
            builder.setIdRequirement(idRequirement);
            builder.setAesKeyBytes(RandomKeyBytes.generate(parameters.getKeySizeBytes()));
            // Secondary bytes use their own size from the parameters, independent of the AES key
            // size.
            builder.setSecondaryKeyBytes(RandomKeyBytes.generate(parameters.getSecondaryKeySizeBytes()));
            return builder.build();
        }
        throw new GeneralSecurityException("AES key size must be 16 or 32 bytes");
    }
}
