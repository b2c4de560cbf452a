/*
 * Creates a new Tink AES-CTR-HMAC AEAD key from the given parameters, filling both the AES and the
 * HMAC key material with fresh random bytes of the sizes those parameters give.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.internal.KeyCreator;
import com.google.crypto.tink.util.SecretBytes;

public final class AesKeyFactory implements KeyCreator {

    @Override
    public final Key createKey(Parameters keyParameters, Integer idRequirement) throws GeneralSecurityException {
        // Any other Parameters type fails here with ClassCastException.
        AesCtrHmacAeadParameters parameters = (AesCtrHmacAeadParameters) keyParameters;
        PrimitiveEntry primitiveEntry = AesKeyRegistry.primitiveEntry;
        // Only 16- and 32-byte AES keys are accepted; for example, a 24-byte size falls through to
        // the exception below.
        if (parameters.getAesKeySizeBytes() == 16 || parameters.getAesKeySizeBytes() == 32) {
            AesCtrHmacAeadKey.Builder builder = AesCtrHmacAeadKey.builder();
            builder.setParameters(parameters);
            // The ID requirement is passed on exactly as the caller gave it.
            builder.setIdRequirement(idRequirement);
            builder.setAesKeyBytes(SecretBytes.randomBytes(parameters.getAesKeySizeBytes()));
            // The HMAC key length comes from its own parameter and does not depend on the AES
            // size.
            builder.setHmacKeyBytes(SecretBytes.randomBytes(parameters.getHmacKeySizeBytes()));
            return builder.build();
        }
        throw new GeneralSecurityException("AES key size must be 16 or 32 bytes");
    }
}
