package unnamed;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;

/** The ChaCha20-Poly1305 key manager's registration (as Tink's ChaCha20Poly1305KeyManager holds one): its keys make an Aead through KeyPrimitiveWrapper. */
final class CipherKeyManager {
    static final PrimitiveEntry REGISTRATION = PrimitiveEntry.create(new KeyPrimitiveWrapper(), ChaCha20Poly1305Key.class, Aead.class);

    private CipherKeyManager() {
    }
}
