package unnamed;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;

/** The AES-CTR-HMAC key manager's registration (as Tink's AesCtrHmacAeadKeyManager holds one): its keys make an Aead through EncryptThenAuthenticate. */
final class AesKeyRegistry {
    static final PrimitiveEntry primitiveEntry = PrimitiveEntry.create(key -> EncryptThenAuthenticate.create((AesCtrHmacAeadKey) key), AesCtrHmacAeadKey.class, Aead.class);

    private AesKeyRegistry() {
    }
}
