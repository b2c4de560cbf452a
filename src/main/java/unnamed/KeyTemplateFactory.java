/*
 * Produces AES-CMAC parameters for Tink on each create call.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.mac.AesCmacParameters;

public final class KeyTemplateFactory implements TemplateSource {
    /**
     * Uses a 32-byte key, a 16-byte tag and the TINK variant; build() may throw
     * GeneralSecurityException.
     */
    @Override
    public final Object create() throws GeneralSecurityException {
        AesCmacParameters.Builder builder = AesCmacParameters.builder();
        builder.setKeySizeBytes(32);
        builder.setTagSizeBytes(16);
        builder.setVariant(AesCmacParameters.Variant.TINK);
        return builder.build();
    }
}
