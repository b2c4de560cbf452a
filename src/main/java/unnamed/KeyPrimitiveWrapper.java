package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveWrapper implements KeyFactory {
	@Override
	public final Object createPrimitive(KeyData key) throws GeneralSecurityException {
		CipherKey cipherKey = (CipherKey) key;
		PrimitiveRegistration registration = CipherKeyManager.REGISTRATION;
		// Prefers ProviderCipher when it reports availability, else FallbackCipher, both built
		// from the same key.
		return ProviderCipher.isAvailable() ? ProviderCipher.create(cipherKey) : FallbackCipher.create(cipherKey);
	}
}
