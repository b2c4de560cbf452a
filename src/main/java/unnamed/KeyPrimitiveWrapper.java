/*
 * Builds a ChaCha20-Poly1305 AEAD primitive from a Tink key, serving as a primitive construction
 * function.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce;
import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;
import com.google.crypto.tink.subtle.ChaCha20Poly1305;

public final class KeyPrimitiveWrapper implements PrimitiveConstructionFunction {
	@Override
	public final Object constructPrimitive(Key key) throws GeneralSecurityException {
		// Any other Key subtype makes this cast throw ClassCastException before a primitive is
		// built.
		ChaCha20Poly1305Key cipherKey = (ChaCha20Poly1305Key) key;
		PrimitiveEntry registration = CipherKeyManager.REGISTRATION;
		// Prefers ChaCha20Poly1305Jce when it reports availability, else ChaCha20Poly1305, both built
		// from the same key.
		return ChaCha20Poly1305Jce.isSupported() ? ChaCha20Poly1305Jce.create(cipherKey) : ChaCha20Poly1305.create(cipherKey);
	}
}
